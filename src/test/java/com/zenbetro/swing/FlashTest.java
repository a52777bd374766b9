/*
 * Tests ColorableFlasher and JFlashButton. Both run on timers, so the tests poll with a
 * five-second limit instead of waiting a fixed time. They check colour arrays that run from A to B
 * and back. They check that the flasher drives its colorables and drops its timer when none
 * remain. They check that the button paints its mark by the shared phase, and that a disposed
 * window stops its repaints until it is packed again.
 */
package com.zenbetro.swing;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class FlashTest {

	/** Polls the condition for at most five seconds. */
	static boolean poll(BooleanSupplier condition) throws InterruptedException {
		// On timeout the method returns false, so the calling assertTrue fails instead of hanging;
		// it sleeps 5 ms between checks.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) return false;
			Thread.sleep(5);
		}
		return true;
	}

	/** A flash button that records the regions it is asked to repaint. */
	static JFlashButton recordingButton(List<Rectangle> repaints) {
		return new JFlashButton("Flash") {
			public void repaint(long tm, int x, int y, int width, int height) {
				repaints.add(new Rectangle(x, y, width, height));
			}
		};
	}

	@Test
	void flasherCyclesEachColorableFromAToBAndStopsWithTheLast() throws Exception {
		ColorableFlasher flasher = new ColorableFlasher();
		flasher.setColorA(Color.black);
		flasher.setColorB(Color.white);
		flasher.setRoundTime(200);
		flasher.setStepTime(20);
		// The set is synchronized because the timer thread adds colours while the test thread
		// reads them.
		Set<Color> seen = Collections.synchronizedSet(new HashSet<Color>());
		Colorable colorable = c -> seen.add(c);
		ColorRectDecoration decoration = new ColorRectDecoration();
		flasher.addColorable(colorable);
		flasher.addColorable(decoration);

		assertTrue(poll(() -> seen.contains(Color.black) && seen.contains(Color.white)));
		// The decoration keeps the last colour it was given, white, which is colour B.
		assertTrue(poll(() -> Color.white.equals(decoration.getColor())));
		flasher.removeColorable(colorable);
		// The timer task stays while any colorable remains and becomes null once the last one is
		// removed.
		assertNotNull(flasher.timerTask);
		flasher.removeColorable(decoration);
		assertNull(flasher.timerTask);
	}

	@Test
	void colorizeKeepsToTheColorArrayASetterHasNotYetReplaced() {
		// A no-op setTimer keeps any timer from running, so colorize is driven only by hand.
		ColorableFlasher flasher = new ColorableFlasher() {
			protected void setTimer() {}
		};
		List<Color> given = new ArrayList<Color>();
		flasher.addColorable(c -> given.add(c));
		flasher.setRoundTime(1000);
		flasher.setStepTime(1);
		// The array is replaced after the setters; colorize must take its one colour from this
		// two-element array, not from an array sized by the 1000/1 times.
		flasher.colorArray = new Color[] {Color.black, Color.white};
		flasher.colorize();
		assertEquals(1, given.size());
		assertTrue(Color.black.equals(given.get(0)) || Color.white.equals(given.get(0)));
	}

	@Test
	void colorArrayRunsFromAToBAndBackInAnEvenNumberOfSteps() {
		ColorableFlasher flasher = new ColorableFlasher();
		flasher.setColorA(Color.black);
		flasher.setColorB(Color.white);
		flasher.setStepTime(100);
		// A round time of 300 with 100-ms steps rises to 400, an even four steps: black, grey,
		// white, grey, where grey is 255/2 truncated to 127.
		flasher.setRoundTime(300);
		assertEquals(400, flasher.getRoundTime());
		Color grey = new Color(127, 127, 127);
		assertArrayEquals(new Color[] {Color.black, grey, Color.white, grey}, flasher.colorArray);

		// 50 rises to 200, the minimum of two steps, giving just A and B.
		flasher.setRoundTime(50);
		assertEquals(200, flasher.getRoundTime());
		assertArrayEquals(new Color[] {Color.black, Color.white}, flasher.colorArray);
		flasher.stopTimer();
	}

	@Test
	void flashButtonStepsItsMarkThroughTheColoursOnEachPhase() throws Exception {
		List<Rectangle> repaints = Collections.synchronizedList(new ArrayList<Rectangle>());
		JFlashButton button = recordingButton(repaints);
		button.setSize(80, 30);
		Color[] colors = {Color.blue, Color.magenta, Color.yellow};
		button.setColors(colors);
		button.setFlash(true);
		// The static phase cycles mod 4 onto colour indexes 0,1,2,1, out to the last colour and
		// back. The phase is read before and after painting, and the pixel is compared only when
		// the phase is unchanged, so a phase step during painting cannot fail the check.
		int[] phaseToColor = {0, 1, 2, 1};
		Set<Color> seen = new HashSet<Color>();
		assertTrue(poll(() -> {
			long phase = JFlashButton.phase;
			int rgb = DecorationTest.paint(button).getRGB(6, 5);
			if (phase == JFlashButton.phase) {
				Color expected = colors[phaseToColor[(int)(phase % 4)]];
				assertEquals(expected.getRGB(), rgb);
				seen.add(expected);
			}
			return seen.size() == 3;
		}));
		// The button asks to repaint exactly its mark region, flaspoint.
		assertTrue(repaints.contains(button.flaspoint));

		button.setFlash(false);
		int rgb = DecorationTest.paint(button).getRGB(6, 5);
		// With flashing off, pixel (6,5) matches none of the flash colours.
		for (Color c : colors) assertNotEquals(c.getRGB(), rgb);
	}

	@Test
	void aDisposedWindowReleasesItsFlashingButtonUntilShownAgain() throws Exception {
		List<Rectangle> repaints = Collections.synchronizedList(new ArrayList<Rectangle>());
		JFlashButton button = recordingButton(repaints);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.getContentPane().add(button);
			frame.pack();
			button.setFlash(true);
		});
		// The frame is packed but never shown; flashing repaints start once the button sits in
		// that packed frame.
		assertTrue(poll(() -> repaints.contains(button.flaspoint)));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
		// The test waits three phases for ticks already in flight, clears the list, then waits
		// three more and expects no repaint of the mark.
		Thread.sleep(3 * JFlashButton.DEFAULT_PHASE_TIME);
		repaints.clear();
		Thread.sleep(3 * JFlashButton.DEFAULT_PHASE_TIME);
		assertFalse(repaints.contains(button.flaspoint));

		// Packing again makes the frame displayable, and the mark repaints resume.
		SwingUtilities.invokeAndWait(() -> frame.pack());
		assertTrue(poll(() -> repaints.contains(button.flaspoint)));
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	@Test
	void flashColoursFollowTheSettersAndTurnGrayWhenDisabled() {
		JFlashButton button = new JFlashButton("Flash");
		button.setFlashTime(1000);
		// A flash time of 1000 gives 10 colours, and changing A or B keeps that length.
		assertEquals(10, button.colorArr.length);
		button.setColorA(Color.black);
		button.setColorB(Color.white);
		assertEquals(10, button.colorArr.length);
		assertEquals(Color.black, button.colorArr[0]);
		assertEquals(Color.white, button.colorArr[9]);
		// Entry 4 of 10 is 4/9 of the way from black to white: 255*4/9 = 113.3, truncated to 113.
		assertEquals(new Color(113, 113, 113), button.colorArr[4]);

		// A flash time of 50 shrinks the array to the minimum of A and B.
		button.setFlashTime(50);
		assertArrayEquals(new Color[] {Color.black, Color.white}, button.colorArr);

		button.setSize(80, 30);
		button.setEnabled(false);
		button.setFlash(true);
		// A disabled button paints its mark gray even while flashing.
		assertEquals(Color.gray.getRGB(), DecorationTest.paint(button).getRGB(6, 5));
		button.setFlash(false);
	}
}
