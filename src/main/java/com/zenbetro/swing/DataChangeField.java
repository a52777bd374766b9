package com.zenbetro.swing;

import com.zenbetro.swing.event.DataChangeEvent;
import com.zenbetro.swing.event.DataChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JTextField;

/**
 * Base class for all GUI conponents interactively sending notifications
 * on event occured when data (the text) in the component changed.
 */

public class DataChangeField extends JTextField {

	/**
	 * @serial
	 */
	private Collection<DataChangeListener> listeners;

	/*==============================================*
	 * Constructors											 *
	 *==============================================*/

	/**
	 * Constructor.
	 *
	 */
	protected DataChangeField() {
		// Every constructor calls initialize after the superclass constructor, so the listener
		// list exists before any listener is added.
		initialize();
	}

	/**
	 * Constructor.
	 *
	 */
	protected DataChangeField(int columns) {
		super(columns);
		initialize();
	}

	/**
	 * Constructor.
	 *
	 */
	protected DataChangeField(String text) {
		super(text);
		initialize();
	}

	/**
	 * Constructor.
	 *
	 */
	protected DataChangeField(String text, int columns) {
		super(text, columns);
		initialize();
	}

	/*==============================================*
	 * Event processing listener							 *
	 *==============================================*/

	/**
	 * Adds an object to the listener queue of <code>DataChangeListener</code> events.
	 *
	 * @param aListener an object which wants to be informed when data in this component changes
	 */
	public void addDataChangeListener(DataChangeListener aListener) {
		// Duplicates are kept. A listener added twice is notified twice per change.
		listeners.add(aListener);
	}

	/**
	 * Removes specified listener from the notification queue.<br>
	 * After calling of this method listener specified by the <code>aListener</code> parameter would not be able to receive information about data change event.
	 *
	 * @return <code>true</code>, if specified listerner was in the queue otherwise returns <code>false</code>
	 * @see #addDataChangeListener
	 */
	public boolean removeDataChangeListener(DataChangeListener aListener) {
		if (aListener == null) return false;
		// Removes one occurrence. A listener added twice must be removed twice.
		return listeners.remove(aListener);
	}

	/**
	 * Starts notifying all listener objects about data change event.
	 *
	 * @see #addDataChangeListener
	 * @see #removeDataChangeListener
	 */
	protected void fireDataChange() {
		// One event object is shared by all listeners, and listeners are called in the order they
		// were added.
		DataChangeEvent event = new DataChangeEvent(this);
		Iterator<DataChangeListener> it = listeners.iterator();
		while (it.hasNext()) it.next().dataChanged(event);
	}

	/*==============================================*
	 * Initialization											 *
	 *==============================================*/

	/**
	 * Creates and sets up new instances of base class members.
	 */
	private void initialize() {
		listeners = new ArrayList<DataChangeListener>();
	}
}
