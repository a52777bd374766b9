/*
 * Tests drive SNameSelectDialog from the test thread: Swing work goes to the event thread via
 * invokeLater or invokeAndWait, and FlashTest.poll waits for windows to appear or close. Each test
 * builds its own dialog over the shared frame, which is disposed after each test. The tests cover
 * OK with a selection or an empty name, Escape, double-click, the right-click popup and findID.
 */
package com.zenbetro.swing;

import static com.zenbetro.swing.FlashTest.poll;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SNameSelectDialogTest {

	JFrame frame = new JFrame();
	List<ActionEvent> okEvents = new ArrayList<ActionEvent>();
	SNameSelectDialog dialog;

	@AfterEach
	void disposeWindows() {
		frame.dispose();
	}

	/**
	 * setVisible on a modal dialog blocks until it closes, so it is queued with invokeLater and
	 * the test thread only polls until the dialog is showing.
	 */
	void showModal() throws Exception {
		// The names are given out of order; later checks expect the list to show alice, bob,
		// carol.
		dialog.initNameList(Arrays.asList("carol", "alice", "bob"));
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		assertTrue(poll(dialog::isShowing));
	}

	/**
	 * The event lands 2 pixels inside the top-left corner of the row at index, and the
	 * popup-trigger flag is set only for BUTTON3.
	 */
	void mouse(int id, int button, int clicks, int index) throws Exception {
		Point p = dialog.jNameList.indexToLocation(index);
		SwingUtilities.invokeAndWait(() -> dialog.jNameList.dispatchEvent(new MouseEvent(dialog.jNameList, id, 0, 0,
			p.x + 2, p.y + 2, clicks, button == MouseEvent.BUTTON3, button)));
	}

	@Test
	void okWithASelectedNameClosesTheDialogAndCallsTheListener() throws Exception {
		dialog = new SNameSelectDialog(frame, "Names", e -> okEvents.add(e));
		showModal();
		assertEquals("alice", dialog.jNameList.getModel().getElementAt(0));
		assertEquals("carol", dialog.jNameList.getModel().getElementAt(2));
		// After sorting, index 1 is bob.
		SwingUtilities.invokeAndWait(() -> dialog.setSelectedIndex(1));
		assertEquals("bob", dialog.getUserText());

		SwingUtilities.invokeAndWait(dialog.jOK::doClick);
		assertTrue(poll(() -> !dialog.isShowing()));
		assertTrue(dialog.isOK());
		assertEquals(1, okEvents.size());
	}

	@Test
	void okWithAnEmptyNameShowsTheWarningOverADialogAndStaysOpen() throws Exception {
		// A JDialog owner and a null listener check that the warning also works over a dialog and
		// without a callback.
		dialog = new SNameSelectDialog(new JDialog(frame), "Names", null);
		assertEquals("OK", dialog.jOK.getText());
		assertEquals("Cancel", dialog.jCancel.getText());
		assertEquals("Name", dialog.jNameLabel.getText());
		// The last two strings are expected as the warning's title and message, as the search
		// below looks for them.
		dialog.initLabels("Ja", "Nein", "Name:", "Fehler", "Kein Name");
		assertEquals("Nein", dialog.jCancel.getText());
		showModal();

		// The click opens a blocking warning, so it is queued rather than waited on.
		SwingUtilities.invokeLater(dialog.jOK::doClick);
		Window[] warning = new Window[1];
		// A one-element array carries the found window out of the lambda.
		assertTrue(poll(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && "Fehler".equals(((JDialog)w).getTitle())) warning[0] = w;
			return warning[0] != null;
		}));
		// The option pane's dialog holds the pane as its first content component.
		JOptionPane pane = (JOptionPane)((JDialog)warning[0]).getContentPane().getComponent(0);
		assertEquals("Kein Name", pane.getMessage());
		SwingUtilities.invokeAndWait(warning[0]::dispose);
		assertTrue(dialog.isShowing());

		SwingUtilities.invokeAndWait(dialog.jCancel::doClick);
		assertTrue(poll(() -> !dialog.isShowing()));
		assertFalse(dialog.isOK());
	}

	@Test
	void escCancelsAndDoubleClickChooses() throws Exception {
		dialog = new SNameSelectDialog(frame, "Names", null);
		showModal();
		// Character 27 is Escape, sent straight through the list's key bindings.
		SwingUtilities.invokeAndWait(() -> SwingUtilities.processKeyBindings(
			new KeyEvent(dialog.jNameList, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, (char)27)));
		assertTrue(poll(() -> !dialog.isShowing()));
		assertFalse(dialog.isOK());

		showModal();
		// A double click on row 2, which is carol, is expected to accept and close.
		mouse(MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 2, 2);
		assertTrue(poll(() -> !dialog.isShowing()));
		assertTrue(dialog.isOK());
		assertEquals("carol", dialog.getUserText());
	}

	@Test
	void rightClickShowsTheCallersPopupItems() throws Exception {
		dialog = new SNameSelectDialog(frame, "Names", null);
		JMenuItem item = new JMenuItem("Delete");
		dialog.addPopupMenuItem(item);
		showModal();
		// A right-button release on row 1 should show the added item and select bob.
		mouse(MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON3, 1, 1);
		assertTrue(item.isShowing());
		assertEquals("bob", dialog.getSelectedValue());
		SwingUtilities.invokeAndWait(dialog.jCancel::doClick);
	}

	@Test
	void findIDReturnsTheKeyOfTheTypedName() {
		dialog = new SNameSelectDialog(frame, "Names", null);
		// findID returns the key whose value equals the typed text, and null for an unknown name
		// or a null map.
		Map names = new HashMap();
		names.put(Integer.valueOf(1), "alice");
		names.put(Integer.valueOf(2), "bob");
		dialog.setUserText("bob");
		assertEquals(Integer.valueOf(2), dialog.findID(names));
		dialog.setUserText("dave");
		assertNull(dialog.findID(names));
		assertNull(dialog.findID(null));
	}
}
