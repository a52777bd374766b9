package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.zenbetro.swing.event.DataChangeEvent;
import com.zenbetro.swing.event.DataChangeListener;

class DataChangeFieldTest {

	List<DataChangeEvent> events = new ArrayList<DataChangeEvent>();
	DataChangeListener listener = e -> events.add(e);

	/** Hands the field's key listeners a key as the keyboard does: pressed, then typed. */
	static void type(DataChangeField field, char c) {
		for (KeyListener l : field.getKeyListeners()) {
			l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UNDEFINED, c));
			l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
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

		assertTrue(field.removeDataChangeListener(listener));
		assertFalse(field.removeDataChangeListener(listener));
		assertFalse(field.removeDataChangeListener(null));
		field.fireDataChange();
		assertEquals(1, events.size());
		assertEquals(2, others.size());
	}

	@Test
	void integerFieldNotifiesOnTypedDigitsOnly() {
		IntegerField field = new IntegerField();
		assertEquals(0, field.getValue());
		field.setValue(42);
		assertEquals("42", field.getText());
		assertEquals(42, field.getValue());
		field.addDataChangeListener(listener);

		type(field, '7');
		assertEquals(1, events.size());
		assertSame(field, events.get(0).getSource());
		type(field, 'a');
		type(field, '.');
		assertEquals(1, events.size());
	}

	@Test
	void doubleFieldNotifiesOnDigitsAndOnlyTheFirstPoint() {
		DoubleField field = new DoubleField();
		field.setValue(2.5);
		assertEquals(2.5, field.getValue());
		field.addDataChangeListener(listener);

		type(field, '3');
		assertEquals(1, events.size());
		type(field, '.');
		type(field, 'x');
		assertEquals(1, events.size());

		field.setText("12");
		type(field, '.');
		assertEquals(2, events.size());
	}
}
