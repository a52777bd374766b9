/*
 * Tests JExpandablePanel, which has a title row holding an arrow button and a view below it. A
 * click on the title or the arrow toggles the expanded state, hides or shows the view, and swaps
 * the arrow icon. Each setter replaces its part and fires its own property; the tests check the
 * names and their order.
 */
package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JExpandablePanelTest {

	JExpandablePanel panel;
	JLabel title = new JLabel("T");
	JLabel view = new JLabel("V");
	List<String> properties = new ArrayList<String>();

	/** Clicks the component's corner as its window hands a click on: to the deepest component that listens there. */
	static void click(java.awt.Component c) {
		Window window = SwingUtilities.getWindowAncestor(c);
		// The component's (1,1) corner is converted to window coordinates, and a press, release
		// and click are sent to the window so Swing routes them there.
		Point p = SwingUtilities.convertPoint(c, 1, 1, window);
		window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		for (int id : new int[] {MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
			window.dispatchEvent(new MouseEvent(window, id, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
	}

	JButton arrow() {
		// The arrow is the JButton inside the panel's first child, the title row.
		for (java.awt.Component c : ((Container)panel.getComponent(0)).getComponents())
			if (c instanceof JButton) return (JButton)c;
		return null;
	}

	void createPanel() {
		panel = new JExpandablePanel();
		// The listener is attached before the setters run, so their events are recorded too.
		panel.addPropertyChangeListener(e -> properties.add(e.getPropertyName()));
		panel.setTitleComponent(title);
		panel.setViewComponent(view);
	}

	@Test
	void aClickOnTheTitleOrTheArrowHidesAndShowsTheView() throws Exception {
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			createPanel();
			frame.getContentPane().add(panel);
			frame.pack();
			frame.setVisible(true);
		});
		try {
			SwingUtilities.invokeAndWait(() -> {
				// The panel has two children: the title row and the view.
				assertEquals(2, panel.getComponentCount());
				assertTrue(title.isShowing());
				assertTrue(view.isShowing());
				assertSame(panel.getIconDown(), arrow().getIcon());

				// Clicking the title collapses the panel, hides the view and shows the
				// right-pointing icon.
				click(title);
				assertFalse(panel.isExpanded());
				assertFalse(view.isShowing());
				assertSame(panel.getIconRight(), arrow().getIcon());

				arrow().doClick();
				assertTrue(panel.isExpanded());
				assertTrue(view.isShowing());
				assertSame(panel.getIconDown(), arrow().getIcon());

				// A click on the view does not toggle; only the title or the arrow does.
				click(view);
				assertTrue(panel.isExpanded());
				click(title);
				assertFalse(panel.isExpanded());
				assertEquals("expanded", properties.get(properties.size() - 1));
			});
		}
		finally {
			frame.dispose();
		}
	}

	@Test
	void settersReplaceTheirPartAndFireTheirProperty() {
		createPanel();
		JLabel otherView = new JLabel("W");
		panel.setViewComponent(otherView);
		// Setting a new view removes the old one from the panel.
		assertFalse(view.getParent() == panel);
		assertSame(panel, otherView.getParent());
		assertThrows(NullPointerException.class, () -> panel.setTitleComponent(null));

		ImageIcon down = new ImageIcon(), right = new ImageIcon(), left = new ImageIcon();
		panel.setIconDown(down);
		assertSame(down, arrow().getIcon());
		panel.setExpanded(false);
		panel.setIconRight(right);
		assertSame(right, arrow().getIcon());
		// A left icon set while the orientation is left-to-right does not replace the right icon
		// on the arrow.
		panel.setIconLeft(left);
		assertSame(right, arrow().getIcon());

		panel.setExpanded(true);
		// After switching to right-to-left, collapsing shows the left icon.
		panel.applyComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		panel.setExpanded(false);
		assertSame(left, arrow().getIcon());
		// Each setExpanded call fires "expanded", and applyComponentOrientation fires
		// "componentOrientation" in between.
		assertEquals(List.of("titleComponent", "viewComponent", "viewComponent", "iconDown", "expanded", "iconRight",
			"iconLeft", "expanded", "componentOrientation", "expanded"), properties);
	}
}
