/*
 * Tests ColorRectDecoration on a decoratable button, a decoratable label, and a ComponentDecorator
 * wrapping a plain panel. Components are painted offscreen into images and single pixels are
 * checked. Subclasses record repaint rectangles instead of repainting, which shows the region each
 * change invalidates. The tests also cover binding from either side, serialization, and placement
 * at each corner.
 */
package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class DecorationTest {

	List<Rectangle> repaints = new ArrayList<Rectangle>();
	List<String> properties = new ArrayList<String>();

	/** Paints the component as Swing does, clipped to its bounds, into an image. */
	static BufferedImage paint(Component c) {
		// An ARGB image starts with every pixel 0, so a pixel still 0 after painting had nothing
		// drawn on it.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, c.getWidth(), c.getHeight());
		c.paint(g);
		g.dispose();
		return image;
	}

	JDecoratableLabel recordingLabel() {
		// The other repaint forms end in this five-argument overload, so overriding it records
		// every requested region and skips the real repaint.
		JDecoratableLabel label = new JDecoratableLabel("Label") {
			public void repaint(long tm, int x, int y, int width, int height) {
				repaints.add(new Rectangle(x, y, width, height));
			}
		};
		// A 100x40 size fixes the corner maths used below: with a 3-pixel inset and a 7x5
		// rectangle, the right edge gives x = 100-3-7 = 90 and the bottom gives y = 40-3-5 = 32.
		label.setSize(100, 40);
		return label;
	}

	@Test
	void decorationsPaintTheirColourOnAButtonAndALabel() {
		JDecoratableButton button = new JDecoratableButton("Button");
		button.setSize(100, 40);
		ColorRectDecoration onButton = new ColorRectDecoration();
		onButton.setColorableColor(Color.red);
		button.addDecoration(onButton);
		// Point (6,5) lies inside the default upper-left rectangle (3,3,7,5), so it shows the red
		// fill.
		assertEquals(Color.red.getRGB(), paint(button).getRGB(6, 5));

		JDecoratableLabel label = new JDecoratableLabel("Label");
		label.setSize(100, 40);
		ColorRectDecoration onLabel = new ColorRectDecoration();
		onLabel.setLockPosition(ColorRectDecoration.POSITION_BOTTOM_RIGHT);
		onLabel.setDecoratable(label);
		// Bottom-right places the rectangle at (90,32); (93,34) is inside it and shows green, the
		// colour asserted when none was set.
		assertEquals(Color.green.getRGB(), paint(label).getRGB(93, 34));
	}

	@Test
	void addingAtTheDecoratableOrBindingAtTheDecorationJoinsBoth() {
		JDecoratableLabel label = recordingLabel();
		ColorRectDecoration d = new ColorRectDecoration();
		// Adding at the label also binds the decoration back to it, so a colour change repaints
		// only the label's decoration rectangle.
		label.addDecoration(d);
		repaints.clear();
		d.setColorableColor(Color.red);
		assertEquals(List.of(new Rectangle(3, 3, 7, 5)), repaints);

		JDecoratableButton button = new JDecoratableButton("Button");
		// Binding to the button moves the decoration: it joins the button's list and leaves the
		// label's.
		d.setDecoratable(button);
		assertEquals(List.of(d), button.decorations);
		assertFalse(label.decorations.contains(d));

		// A ComponentDecorator around the same label makes later changes repaint that label's
		// region again.
		ComponentDecorator decorator = new ComponentDecorator(label);
		decorator.addDecoration(d);
		repaints.clear();
		d.setColorableColor(Color.blue);
		assertEquals(List.of(new Rectangle(3, 3, 7, 5)), repaints);
	}

	@Test
	void aDeserializedDecorationStillFiresItsProperties() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The decoration makes a round trip through serialization; a listener added afterwards
		// must still receive the "color" event.
		new ObjectOutputStream(bytes).writeObject(new ColorRectDecoration());
		ColorRectDecoration d = (ColorRectDecoration)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		d.addPropertyChangeListener(e -> properties.add(e.getPropertyName()));
		d.setColorableColor(Color.red);
		assertEquals(List.of("color"), properties);
	}

	@Test
	void calcDecorationRectPutsTheRectangleAtItsLockCorner() {
		JDecoratableLabel label = recordingLabel();
		ColorRectDecoration d = new ColorRectDecoration();
		// Positions 0 to 3 give upper left, upper right, bottom left and bottom right, from the
		// 100x40 size, a 3-pixel inset and a 7x5 rectangle.
		int[][] expected = {{3, 3}, {90, 3}, {3, 32}, {90, 32}};
		for (int position = 0; position < expected.length; position++) {
			d.setLockPosition(position);
			Rectangle rect = new Rectangle();
			d.calcDecorationRect(label, rect);
			assertEquals(new Rectangle(expected[position][0], expected[position][1], 7, 5), rect);
		}
	}

	@Test
	void paintShowsGrayWhenDisabledNothingWhenInvisibleAndRoundedCorners() {
		JDecoratableLabel label = recordingLabel();
		ColorRectDecoration d = new ColorRectDecoration();
		d.setDecoratable(label);
		BufferedImage square = paint(label);
		// With square corners, the corner pixel (3,3) reads gray.
		assertEquals(Color.gray.getRGB(), square.getRGB(3, 3));

		d.setRounded(true);
		// Rounding the corners changes that corner pixel, while the interior point (6,5) still
		// shows the green fill.
		assertNotEquals(Color.gray.getRGB(), paint(label).getRGB(3, 3));
		assertEquals(Color.green.getRGB(), paint(label).getRGB(6, 5));

		d.setEnabled(false);
		assertEquals(Color.gray.getRGB(), paint(label).getRGB(6, 5));

		d.setVisible(false);
		// An invisible decoration draws nothing there, so the pixel keeps the image's starting
		// value 0.
		assertEquals(0, paint(label).getRGB(6, 5));
	}

	/**
	 * Passes only if the setter fires exactly the one named property and adds at least one
	 * recorded repaint.
	 */
	void assertNotifies(ColorRectDecoration d, String property, Runnable setter) {
		properties.clear();
		int before = repaints.size();
		setter.run();
		assertEquals(List.of(property), properties);
		assertTrue(repaints.size() > before, property);
	}

	@Test
	void eachSetterFiresItsPropertyAndRepaintsTheDecoratable() {
		JDecoratableLabel label = recordingLabel();
		ColorRectDecoration d = new ColorRectDecoration();
		d.setDecoratable(label);
		d.addPropertyChangeListener(e -> properties.add(e.getPropertyName()));

		assertNotifies(d, "color", () -> d.setColorableColor(Color.blue));
		// The colour change repaints only the default rectangle at the upper-left corner.
		assertEquals(new Rectangle(3, 3, 7, 5), repaints.get(repaints.size() - 1));
		assertNotifies(d, "lockPosition", () -> d.setLockPosition(ColorRectDecoration.POSITION_UPPER_RIGHT));
		assertNotifies(d, "rect", () -> d.setRect(new Rectangle(1, 1, 4, 4)));
		assertNotifies(d, "rounded", () -> d.setRounded(true));
		assertNotifies(d, "enabled", () -> d.setEnabled(false));
		assertNotifies(d, "visible", () -> d.setVisible(false));

		// The decoration was made invisible just above, so a later colour change asks for no
		// repaint.
		repaints.clear();
		d.setColorableColor(Color.red);
		assertEquals(List.of(), repaints);
	}

	@Test
	void componentDecoratorRepaintsTheDecorationRegionOfItsComponent() {
		JPanel panel = new JPanel() {
			public void repaint(long tm, int x, int y, int width, int height) {
				repaints.add(new Rectangle(x, y, width, height));
			}
		};
		panel.setSize(50, 20);
		ComponentDecorator decorator = new ComponentDecorator(panel);
		ColorRectDecoration d = new ColorRectDecoration();
		d.setLockPosition(ColorRectDecoration.POSITION_UPPER_RIGHT);
		d.setDecoratable(decorator);
		assertTrue(decorator.decorations.contains(d));

		repaints.clear();
		d.setColorableColor(Color.blue);
		// On the 50x20 panel, upper right gives x = 50-3-7 = 40.
		assertEquals(List.of(new Rectangle(40, 3, 7, 5)), repaints);

		repaints.clear();
		d.setLockPosition(ColorRectDecoration.POSITION_BOTTOM_LEFT);
		// Changing the lock position first repaints the whole 50x20 panel, then the new rectangle;
		// bottom left gives y = 20-3-5 = 12.
		assertEquals(List.of(new Rectangle(0, 0, 50, 20), new Rectangle(3, 12, 7, 5)), repaints);

		// Binding to another decorator removes the decoration from the first one's list.
		d.setDecoratable(new ComponentDecorator(new JPanel()));
		assertFalse(decorator.decorations.contains(d));
	}
}
