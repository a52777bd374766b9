/*
 * A JButton that, while its flash property is on, draws a small rounded indicator whose fill moves
 * back and forth along a color gradient. One daemon Timer shared by every instance ticks each 100
 * ms. On each tick it updates a static phase counter and repaints only the indicator of each
 * registered flashing button. Buttons join the static flashers list when flash turns on, or when
 * they are added to a hierarchy while flashing, and leave it when flash turns off or they are
 * removed. The flash time sets how many gradient steps one cycle has.
 */
package com.zenbetro.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * This class extends button painting with flash property implementation.
 */
public class JFlashButton
  extends JButton
{

  /**
   * Flash time and phase length, both in milliseconds.
   */
  protected final static long DEFAULT_FLASH_TIME = 500;
  protected final static long DEFAULT_PHASE_TIME = 100;

  /**
   * A daemon timer, so its thread does not keep the JVM alive.
   */
  protected final static Timer timer = new Timer(true);

  protected static long phase = 0;

  private static ArrayList flashers = new ArrayList();

  protected static class PhaseTimerTask extends TimerTask {
    public void run()
    {
      // Counts 100 ms slots since the epoch, so all buttons read the same phase at any instant.
      phase = System.currentTimeMillis() / DEFAULT_PHASE_TIME;

      synchronized (flashers) {
        for (Iterator iter = flashers.iterator(); iter.hasNext(); ) {
          JFlashButton btn = (JFlashButton) iter.next();
          if (btn.flash) btn.repaint(btn.flaspoint.x, btn.flaspoint.y, btn.flaspoint.width, btn.flaspoint.height);
        }
      }
    }
  }

  static {
    // A start date in the past makes the first run happen at once.
    timer.schedule(new PhaseTimerTask(), new Date(0), DEFAULT_PHASE_TIME);
  }

    protected final void addFlasher(JFlashButton btn)
    {
        // Locks the same list the timer task iterates; the contains check keeps one entry per
        // button.
        synchronized (flashers) {
            if (! flashers.contains(btn)) flashers.add(btn);
        }
    }

    protected final void removeFlasher(JFlashButton btn)
    {
        synchronized (flashers) {
            flashers.remove(btn);
        }
    }


  protected Rectangle flaspoint;

  protected Color[] colorArr = null;

  protected boolean flash;
  protected long ftime;

  public JFlashButton() {
    super();
    initButton();
  }

    public JFlashButton(Action a)
    {
        super(a);
        initButton();
    }

    public JFlashButton(Icon icon)
    {
        super(icon);
        initButton();
    }

    public JFlashButton(String text, Icon icon)
    {
        super(text, icon);
        initButton();
    }

    public JFlashButton(String text)
    {
        super(text);
        initButton();
    }

    public void setFlash(boolean flash) {
    boolean oldFlash = this.flash;
    this.flash = flash;

    if (oldFlash != flash) {
      firePropertyChange("flash", oldFlash, flash);

            if (flash) addFlasher(this);
            else removeFlasher(this);
      repaint();
    }

  }

  public void addNotify() {
    super.addNotify();
    // Registers again on attach if still flashing, since removeNotify unregisters.
    if (flash) addFlasher(this);
  }

  public void removeNotify() {
    removeFlasher(this);
    super.removeNotify();
  }

  public boolean getFlash() {
    return flash;
  }

  public void setColorA(Color colorA) {
    Color colorB = getColorB();
    // Keeps the current step count and end color and rebuilds the gradient; colorArr must already
    // be set, as initButton does.
    Color[] clrs = prepareColorSplit(colorA, colorB, colorArr.length);
    setColors(clrs);
  }

  public Color getColorA() {
    return colorArr[0];
  }

  public void setColorB(Color colorB) {
    Color colorA = getColorA();
    Color[] clrs = prepareColorSplit(colorA, colorB, colorArr.length);
    setColors(clrs);
  }

  public Color getColorB() {
    return colorArr[colorArr.length - 1];
  }


  public void setColors(Color[] newColors) {
      Color[] oldColors = colorArr;
      this.colorArr = newColors;
      firePropertyChange("colors", oldColors, newColors);
  }


  public void setFlashTime(long newFlashTime) {
    long oldFlashTime = ftime;
    this.ftime = newFlashTime;
    // Ceiling division with a minimum of 2: 500 ms gives (99+500)/100 = 5 colors, and 150 ms or 0
    // ms gives 2.
    int count = (int) (((DEFAULT_PHASE_TIME - 1) + newFlashTime) / DEFAULT_PHASE_TIME);
    if (count < 2) count = 2;
    if (count != colorArr.length)
      setColors( prepareColorSplit(getColorA(), getColorB(), count) );
    firePropertyChange("flashTime", oldFlashTime, newFlashTime);
  }

  public long getFlashTime() {
    return ftime;
  }

  protected void initButton() {

    // colorArr must exist before setFlashTime, which reads its length and its end colors.
    colorArr = prepareColorSplit(Color.red, Color.green, 2);
    flaspoint = new Rectangle(3, 3, 7, 5);

    setFlashTime(DEFAULT_FLASH_TIME);
  }


    public void paint(Graphics g)
    {
        super.paint(g);

        // Draws only when the clip reaches the indicator; a disabled button gets a gray fill.
        if (flash && g.getClip().intersects(flaspoint))
        {
            Color border = getForeground();
            Color filler = Color.gray;
            if (isEnabled())
            {
                // Back-and-forth index: with 5 colors the period is 8, and phase%8 values 5, 6, 7
                // map to 3, 2, 1, giving 0,1,2,3,4,3,2,1.
                int e = (int) (phase % (colorArr.length * 2 - 2));
                if (e >= colorArr.length) e = colorArr.length * 2 - 2 - e;
                filler = colorArr[e];
            }

            g.setColor(filler);
            g.fillRoundRect(flaspoint.x, flaspoint.y, flaspoint.width, flaspoint.height, 2, 2);

            g.setColor(border);
            g.drawRoundRect(flaspoint.x, flaspoint.y, flaspoint.width, flaspoint.height, 2, 2);
        }
    }

  /**
   * Linear steps with f = i/(breakCount-1), so the first and last entries are exactly from and to;
   * red to green in 5 steps gives red values 255, 192, 128, 64, 0.
   */
  protected static Color[] prepareColorSplit(Color from, Color to, int breakCount) {
    int r1 = from.getRed();
    int g1 = from.getGreen();
    int b1 = from.getBlue();

    int r2 = to.getRed();
    int g2 = to.getGreen();
    int b2 = to.getBlue();

    Color[] result = new Color[breakCount];
    for (int i = 0; i < breakCount; i++) {
       float f = i;
       f /= breakCount - 1;
       int r = r1 + (int) (r2 * f - r1 * f);
       int g = g1 + (int) (g2 * f - g1 * f);
       int b = b1 + (int) (b2 * f - b1 * f);

       result[i] = new Color(r, g, b);
    }

    return result;
  }
}
