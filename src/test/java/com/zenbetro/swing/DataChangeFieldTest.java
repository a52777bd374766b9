/*
 * Tests data-change notification on DataChangeField, using IntegerField and DoubleField. One test
 * calls fireDataChange directly; the others deliver keys the way real typing does. A second
 * listener records the field text at notification time, which shows the event comes after the key
 * is already in the text.
 */
package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.zenbetro.swing.event.DataChangeEvent;
import com.zenbetro.swing.event.DataChangeListener;

class DataChangeFieldTest {

	List<DataChangeEvent> events = new ArrayList<DataChangeEvent>();
	DataChangeListener listener = e -> events.add(e);
	List<String> texts = new ArrayList<String>();

	/** Types a key into the field as the focus manager hands it on, pressed then typed, and waits for what it sets off. */
	static void type(DataChangeField field, char c) throws Exception {
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Both key events run in one event-thread task, KEY_PRESSED before KEY_TYPED;
		// redispatchEvent hands them straight to the field, so the field needs no focus.
		SwingUtilities.invokeAndWait(() -> {
			manager.redispatchEvent(field, new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			manager.redispatchEvent(field, new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		});
		// This empty task waits for any work the key handling queued with invokeLater, so
		// listeners have run before the test asserts.
		SwingUtilities.invokeAndWait(() -> {});
	}

	@Test
	void fireDataChangeSendsEachListenerAnEventFromTheField() {
		DataChangeField field = new IntegerField();
		List<DataChangeEvent> others = new ArrayList<DataChangeEvent>();
		field.addDataChangeListener(listener);
		field.addDataChangeListener(e -> others.add(e));

		field.fireDataChange();
		assertEquals(1, events.size());
		assertEquals(1, others.size());
		assertSame(field, events.get(0).getSource());

		// Removal returns true only for a registered listener; a second removal and a null
		// listener both return false.
		assertTrue(field.removeDataChangeListener(listener));
		assertFalse(field.removeDataChangeListener(listener));
		assertFalse(field.removeDataChangeListener(null));
		field.fireDataChange();
		assertEquals(1, events.size());
		assertEquals(2, others.size());
	}

	@Test
	void integerFieldNotifiesOnTypedDigitsOnly() throws Exception {
		IntegerField field = new IntegerField();
		// A field with no value reads as 0.
		assertEquals(0, field.getValue());
		field.setValue(42);
		assertEquals("42", field.getText());
		assertEquals(42, field.getValue());
		field.addDataChangeListener(listener);
		field.addDataChangeListener(e -> texts.add(field.getText()));

		// "42" plus the typed '7' makes a three-character text and exactly one event.
		type(field, '7');
		assertEquals(1, events.size());
		assertSame(field, events.get(0).getSource());
		// A letter and a point are both refused in an integer field: no event, and the text keeps
		// its three characters.
		type(field, 'a');
		type(field, '.');
		assertEquals(1, events.size());
		// One recorded text equal to the final text shows the listener saw the typed digit already
		// inserted.
		assertEquals(List.of(field.getText()), texts);
		assertEquals(3, field.getText().length());
	}

	@Test
	void doubleFieldNotifiesOnDigitsAndOnlyTheFirstPoint() throws Exception {
		DoubleField field = new DoubleField();
		field.setValue(2.5);
		assertEquals(2.5, field.getValue());
		field.addDataChangeListener(listener);
		field.addDataChangeListener(e -> texts.add(field.getText()));

		// "2.5" plus '3' gives four characters and one event.
		type(field, '3');
		assertEquals(1, events.size());
		// The text already holds a point, so a second '.' is refused, as is 'x'.
		type(field, '.');
		type(field, 'x');
		assertEquals(1, events.size());
		assertEquals(List.of(field.getText()), texts);
		assertEquals(4, field.getText().length());

		// "12" has no point yet, so the typed '.' is accepted and fires the second event.
		field.setText("12");
		type(field, '.');
		assertEquals(2, events.size());
	}
}
