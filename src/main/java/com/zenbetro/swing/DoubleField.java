package com.zenbetro.swing;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

/**
 * A JTextField which interprets double values.
 */

public class DoubleField extends DataChangeField implements KeyListener {

	/**
	 * @serial
	 */
	private char key;

	/*==============================================*
	 * Constructors											 *
	 *==============================================*/

	/**
	 * Constructor.
	 *
	 */
	public DoubleField() {
		initialize();
	}

	/*==============================================*
	 * API's																	 *
	 *==============================================*/

	/**
	 * Sets value of this widget.
	 *
	 * @param aValue new value of this widget 
	 */
	public void setValue(double aValue) {
		setText(String.valueOf(aValue));
	}

	/**
	 * @return the value of this widget
	 */
	public double getValue() {
		return Double.parseDouble(getText());
	}

	/*==============================================*
	 * Key listener															 *
	 *==============================================*/

	/**
	 * Invoked when a key has been pressed.
	 *
	 * @param e Used to find which key used to invoke this event.
	 */
	public void keyPressed(KeyEvent e) {
		// The character is recorded on key press because keyTyped checks this stored value, not
		// the typed event's own character.
		key = e.getKeyChar();
	}

	/**
	 * Invoked when a key has been released.
	 *
	 * @param e Used to find which key used to invoke this event.
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Invoked when a key has been typed.
	 *
	 * @param e Used to find which key used to invoke this event.
	 */
	public void keyTyped(KeyEvent e) {
		if (acceptKey(key)) {
			// Deferred so that listeners run after the field has inserted the character and see
			// the updated text.
			SwingUtilities.invokeLater(this::fireDataChange);
		}
		else {
			// Consuming the typed event keeps the character out of the text.
			e.consume();
		}
	}
	/**
	 * Check the key code. If it is a digit or floating point separator, return true,
	 * in all other cases returns false.
	 *
	 * @param key the key character to check.
	 * @return the <code>true</code> if code character fits the input criteria
	 */
	private boolean acceptKey(char key) {
		boolean accept = true;
		try {
			// A one-character string parses only when it is a decimal digit, including non-ASCII
			// Unicode digits. Signs and letters fail.
			Integer.parseInt(String.valueOf(key));
		}
		catch (NumberFormatException exception) {
			accept = false;
		}
		if (!accept && '.' == key) {
			// A second point is refused when the text already contains one, even if that point is
			// inside the selection about to be replaced.
			if (-1 != getText().indexOf(key)) {
				accept = false;
			}
			else {
				accept = true;
			}
		}
		return accept;
	}

	/*==============================================*
	 * Initialization											 *
	 *==============================================*/

	/**
	 * Creates and sets up new instances of base class members.
	 */
	private void initialize() {
		addKeyListener(this);
		// Starts at "0.0". getValue throws NumberFormatException on empty or unparsable text.
		setValue(0.0);
	}
}
