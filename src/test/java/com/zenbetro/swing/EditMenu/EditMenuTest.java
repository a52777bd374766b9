/*
 * Tests EditMenu bound to a text field. Its items go into a menu-bar menu, an existing menu, an
 * existing popup, or the field's own popup. Items are filled in when a menu opens and taken out
 * when it closes. Enabling follows the selection, whether the field is editable, and the clipboard
 * contents. The tests also cover editing the item list and its index checks. Copy, cut and paste
 * go through the system clipboard.
 */
package com.zenbetro.swing.EditMenu;

import static com.zenbetro.swing.EditMenu.EditMenu.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EditMenuTest {

	JTextField field = new JTextField("hello world");
	/**
	 * Only the cut label is given; the null entries fall back to the labels the test expects, such
	 * as "Copy".
	 */
	EditMenu edit = new EditMenu(field, new String[] {"Couper", null, null, null});

	JMenuItem item(int index) {
		return edit.getStandartMenuItem(index);
	}

	static void setClipboard(Transferable contents) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(contents, null);
	}

	@Test
	void itemsActOnTheTargetFromAMenuBarMenu() throws Exception {
		JMenuBar bar = new JMenuBar();
		bar.add(new JMenu("File"));
		// Index 0 places the new menu before the existing File menu in the bar.
		JMenu menu = edit.insertAsStandartMenu(bar, "Edit", 0);
		assertSame(menu, bar.getMenu(0));
		// The items appear only once the menu is selected: five components, with cut first and a
		// separator at index 3.
		menu.setSelected(true);
		assertEquals(5, menu.getMenuComponentCount());
		assertSame(item(MENU_ITEM_CUT), menu.getMenuComponent(0));
		assertEquals("Couper", item(MENU_ITEM_CUT).getText());
		assertEquals("Copy", item(MENU_ITEM_COPY).getText());
		assertTrue(menu.getMenuComponent(3) instanceof JSeparator);

		// The menu is closed and reopened so the items are rebuilt against the new selection.
		menu.setSelected(false);
		field.select(0, 5);
		menu.setSelected(true);
		item(MENU_ITEM_COPY).doClick();
		assertEquals("hello", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		item(MENU_ITEM_SELECTALL).doClick();
		assertEquals("hello world", field.getSelectedText());
		// After select-all, cut empties the field; reopening then lets paste restore the whole
		// text from the clipboard.
		item(MENU_ITEM_CUT).doClick();
		assertEquals("", field.getText());
		menu.setSelected(false);
		menu.setSelected(true);
		item(MENU_ITEM_PASTE).doClick();
		assertEquals("hello world", field.getText());

		menu.setSelected(false);
		// Closing the menu takes every item out again; once removeStandartMenu is called,
		// reopening adds nothing.
		assertEquals(0, menu.getMenuComponentCount());
		edit.removeStandartMenu(menu);
		menu.setSelected(true);
		assertEquals(0, menu.getMenuComponentCount());
	}

	@Test
	void itemsAreEnabledBySelectionEditabilityAndClipboard() {
		JMenu menu = new JMenu("Edit");
		menu.add(new JMenuItem("Other"));
		// The third argument is true here; on opening, the menu holds 8 components counting
		// "Other", with cut at index 1.
		edit.insertAsStandartMenu(menu, 0, true);
		setClipboard(new StringSelection("x"));
		menu.setSelected(true);
		assertEquals(8, menu.getMenuComponentCount());
		assertSame(item(MENU_ITEM_CUT), menu.getMenuComponent(1));
		// With no selection, cut and copy are off; clipboard text turns paste on; a non-empty
		// field turns select-all on.
		assertFalse(item(MENU_ITEM_CUT).isEnabled());
		assertFalse(item(MENU_ITEM_COPY).isEnabled());
		assertTrue(item(MENU_ITEM_PASTE).isEnabled());
		assertTrue(item(MENU_ITEM_SELECTALL).isEnabled());
		menu.setSelected(false);
		// Closing leaves only the "Other" item that was there before.
		assertEquals(1, menu.getMenuComponentCount());

		field.select(0, 5);
		// A read-only field with a selection enables only copy.
		field.setEditable(false);
		menu.setSelected(true);
		assertTrue(item(MENU_ITEM_COPY).isEnabled());
		assertFalse(item(MENU_ITEM_CUT).isEnabled());
		assertFalse(item(MENU_ITEM_PASTE).isEnabled());
		menu.setSelected(false);

		field.setEditable(true);
		field.setText("");
		// A clipboard entry with no flavours disables paste, and the empty field disables
		// select-all.
		setClipboard(new Transferable() {
			public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[0]; }
			public boolean isDataFlavorSupported(DataFlavor flavor) { return false; }
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				throw new UnsupportedFlavorException(flavor);
			}
		});
		menu.setSelected(true);
		assertFalse(item(MENU_ITEM_PASTE).isEnabled());
		assertFalse(item(MENU_ITEM_SELECTALL).isEnabled());
	}

	@Test
	void itemsGoIntoAnExistingPopupAndIntoAComponentsOwnPopup() throws Exception {
		JFrame frame = new JFrame();
		try {
			// Runs on the event thread because the popups are really shown over a visible frame.
			SwingUtilities.invokeAndWait(() -> {
				frame.getContentPane().add(field);
				frame.pack();
				frame.setVisible(true);

				JPopupMenu popup = new JPopupMenu();
				popup.add(new JMenuItem("A"));
				popup.add(new JMenuItem("B"));
				edit.insertAsPopUpMenu(popup, 1, true);
				// The popup is shown twice, and it stays at 9 components, so a second opening does
				// not add the items again.
				for (int i = 0; i < 2; i++) {
					popup.show(field, 0, 0);
					assertEquals(9, popup.getComponentCount());
					assertSame(item(MENU_ITEM_CUT), popup.getComponent(2));
					popup.setVisible(false);
				}
				// After removal, the popup shows only its original two items.
				edit.removePopUpMenu(popup);
				popup.show(field, 0, 0);
				assertEquals(2, popup.getComponentCount());
				popup.setVisible(false);

				edit.insertAsPopUpMenu(field);
				// The true argument marks this right-button press as a popup trigger, which opens
				// the field's own popup.
				MouseEvent trigger = new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3);
				field.dispatchEvent(trigger);
				// The field's own popup is found as the parent of the cut item; like the menu-bar
				// menu, it holds 5 components.
				JPopupMenu own = (JPopupMenu)item(MENU_ITEM_CUT).getParent();
				assertTrue(own.isVisible());
				assertEquals(5, own.getComponentCount());
				own.setVisible(false);
				// Once removed, the same trigger no longer opens the popup.
				edit.removePopUpMenu(field);
				field.dispatchEvent(trigger);
				assertFalse(own.isVisible());
			});
		}
		finally {
			frame.dispose();
		}
	}

	@Test
	void itemListIsKeptByTheListCalls() {
		JMenuItem extra = new JMenuItem("Extra");
		edit.addMenuItem(extra, 0);
		edit.addMenuItem(extra);
		edit.moveMenuItem(0, 2);
		assertSame(extra, edit.getMenuItem(2));
		edit.moveMenuItem(2, 0);
		assertSame(extra, edit.getMenuItem(0));
		edit.removeMenuItem(extra);
		assertSame(item(MENU_ITEM_CUT), edit.getMenuItem(0));
		edit.setMenuItem(1, extra);
		assertSame(extra, edit.getMenuItem(1));

		JMenuItem myCut = new JMenuItem("My cut");
		// Replacing the standard cut item also replaces entry 0 of the item list; in a menu it
		// appears first and is disabled because nothing is selected.
		edit.setStandartMenuItem(MENU_ITEM_CUT, myCut);
		assertSame(myCut, item(MENU_ITEM_CUT));
		assertSame(myCut, edit.getMenuItem(0));
		JMenu menu = new JMenu("Edit");
		edit.insertAsStandartMenu(menu);
		menu.setSelected(true);
		assertSame(myCut, menu.getMenuComponent(0));
		assertFalse(myCut.isEnabled());

		edit.removeMenuItem(0);
		assertSame(extra, edit.getMenuItem(0));
		// At this point, index 4 is rejected with IllegalArgumentException by all six index-taking
		// calls.
		assertThrows(IllegalArgumentException.class, () -> edit.getMenuItem(4));
		assertThrows(IllegalArgumentException.class, () -> edit.setMenuItem(4, extra));
		assertThrows(IllegalArgumentException.class, () -> edit.removeMenuItem(4));
		assertThrows(IllegalArgumentException.class, () -> edit.moveMenuItem(0, 4));
		assertThrows(IllegalArgumentException.class, () -> edit.getStandartMenuItem(4));
		assertThrows(IllegalArgumentException.class, () -> edit.setStandartMenuItem(4, myCut));
	}
}
