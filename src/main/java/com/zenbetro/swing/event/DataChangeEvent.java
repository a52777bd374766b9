package com.zenbetro.swing.event;

import java.util.EventObject;

/**
 * Event sent to <code>DataChangeListener</code> objects when data in a component changes.
 */

public class DataChangeEvent extends EventObject {

	/**
	 * Constructor.
	 *
	 * @param source the component whose data changed
	 */
	public DataChangeEvent(Object source) {
		// A null source makes EventObject throw IllegalArgumentException.
		super(source);
	}
}
