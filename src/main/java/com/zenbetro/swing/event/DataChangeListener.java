package com.zenbetro.swing.event;

import java.util.EventListener;

/**
 * Listener informed when data in a component changes.
 */

public interface DataChangeListener extends EventListener {

	/**
	 * Invoked when data in the component changed.
	 *
	 * @param event the data change event
	 */
	public void dataChanged(DataChangeEvent event);
}
