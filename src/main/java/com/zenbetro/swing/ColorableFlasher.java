package com.zenbetro.swing;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Flashing engine for <code>Colorable</code> objects.
 * This object can handle a collection of objects implemented <code>Colorable</code>
 * interface and change their color of one per tick event.
 */

public class ColorableFlasher
{

    /**
     * Flash timer object.
     */

    private static final Timer flashTimer = new Timer(true);

    /**
     * Collor flashing timer task class.
     * When a timer task exetures, it call <code>ColorableFlasher.colorize()</code> method.
     */

    private class ColorableFlasherTimerTask extends TimerTask
    {
    
        /**
         * Cyclic method. Notify <code>ColorableFlasher.colorize()</code>.
         */

        public void run()
        {
            // Runs on the shared daemon timer thread, not the Swing event thread, so
            // setColorableColor is called from that thread.
            colorize();
        }
    
    }

    /**
     * Property listeners collection.
     */

    private transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);

    /**
     * List of <code>Colorable</code> objects.
     */

    private ArrayList colorables = new ArrayList();

    /**
     * Color A.
     */

    private Color colorA = Color.green;

    /**
     * Color B.
     */

    private Color colorB = Color.red;

    /**
     * Full color rounding time.
     */

    private int roundTime = 500;

    /**
     * Time between color element switches.
     */

    private int stepTime = 50;

    /**
     * Calculated internal color elements.
     */

    protected Color[] colorArray;

    /**
     * Internal timer task object.
     */

    protected TimerTask timerTask;

    /**
     * Constructor.
     * Create <code>ColorableFlasher</code> with default setting.
     */

    public ColorableFlasher()
    {
        calcColorArray();
    }

    /**
     * Add a property change listener.
     * @param l object to add.
     */

    public synchronized void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeListeners.addPropertyChangeListener(l);
    }

    /**
     * Remove a property change listener.
     * @param l object to remove.
     */

    public synchronized void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeListeners.removePropertyChangeListener(l);
    }

    /**
     * Add a new <code>Colorable</code> to the collection.
     * Fist of all, check if the target <code>Colorable</code> object exists in the
     * collection already.
     * If it is not in the collection, add one. Then start flashing if it
     * is not acive.
     * @param colorable an object to set.
     */

    public void addColorable(Colorable colorable)
    {
        synchronized(colorables)
        {
            // Duplicates are ignored.
            if (!colorables.contains(colorable))
                colorables.add(colorable);
        }
        // The first add starts flashing. Later adds join the running task.
        if (timerTask == null)
            setTimer();
    }

    /**
     * Remove a <code>Colorable</code> object from the collection. If collection
     * becomes empty, flashing timer will be stopped.
     * @param colorable an object to remove.
     */

    public synchronized void removeColorable(Colorable colorable)
    {
        boolean stop = false;
        synchronized(colorables)
        {
            // Removing the last colorable stops the timer. A later add restarts it, because
            // timerTask is null again.
            colorables.remove(colorable);
            stop = colorables.isEmpty();
        }
        if (stop)
            stopTimer();
    }

    /**
     * Set a new color A value. Notify property listeners. Recalc the independent color elements.
     * Reset and run flashing timer.
     * @param newColorA a new color A.
     */

    public void setColorA(Color newColorA)
    {
        Color oldColorA = colorA;
        colorA = newColorA;
        propertyChangeListeners.firePropertyChange("colorA", oldColorA, newColorA);
        // The palette is rebuilt and the task rescheduled, so the new values take effect on the
        // next tick.
        calcColorArray();
        setTimer();
    }

    /**
     * @return Returns color A.
     */

    public Color getColorA()
    {
        return colorA;
    }

    /**
     * Set a new color B value. Notify property listeners. Recalc the independent color elements.
     * Reset and run flashing timer.
     * @param newColorB a new color B.
     */

    public void setColorB(Color newColorB)
    {
        Color oldColorB = colorB;
        colorB = newColorB;
        propertyChangeListeners.firePropertyChange("colorB", oldColorB, newColorB);
        calcColorArray();
        setTimer();
    }

    /**
     * @return Returns color B.
     */

    public Color getColorB()
    {
        return colorB;
    }

    /**
     * Set a new round time. Notify property listeners, recalc the color elements
     * and reset the flashing timer.
     * @param newRoundTime a new <code>Color</code> rounding time to set.
     */

    public void setRoundTime(int newRoundTime)
    {
        int oldRoundTime = roundTime;
        roundTime = newRoundTime;
        // The event carries the requested value. calcColorArray may then round roundTime to a
        // whole number of steps without firing again.
        propertyChangeListeners.firePropertyChange("roundTime", oldRoundTime, newRoundTime);
        calcColorArray();
        setTimer();
    }

    /**
     * @return Returns <code>Color</code> rounding time.
     */

    public int getRoundTime()
    {
        return roundTime;
    }

    /**
     * Setup step time for element color switching. Recalc the counter values.
     * @param newStepTime new step rate time..
     */

    public void setStepTime(int newStepTime)
    {
        int oldStepTime = stepTime;
        // stepTime must be positive. Zero makes calcColorArray divide by zero, and Timer.schedule
        // rejects a period that is not positive.
        stepTime = newStepTime;
        propertyChangeListeners.firePropertyChange("stepTime", oldStepTime, newStepTime);
        calcColorArray();
        setTimer();
    }

    /**
     * @return Returns the color step rate time.
     */

    public int getStepTime()
    {
        return stepTime;
    }

    /**
     * Set a new color for each object in the color collection.
     * This method is called by the timer task.
     */

    protected void colorize()
    {
        // Takes the array reference once, so a palette rebuilt during this tick cannot mix an old
        // index with a new array.
        Color[] cls = colorArray;
        // The step comes from the wall clock, not a counter, so a late tick skips ahead instead of
        // lagging. For example, 1,000,030 ms / 50 = 20000, and 20000 % 10 = 0, which selects
        // colorA.
        long l = System.currentTimeMillis();
        l /= stepTime;
        int stepNo = (int)(l % cls.length);
        Color c = cls[stepNo];
        synchronized(colorables)
        {
            Iterator iter = colorables.iterator();
            while (iter.hasNext())
            {
                Colorable item = (Colorable)iter.next();
                item.setColorableColor(c);
            }
        }
    }

    /**
     * Recalculating operation. Create an array of step times for rounding the color element.
     * The array size is depends on the <code>roundTime</code> and <code>stepTime</code> values.
     */

    protected void calcColorArray()
    {
        // The step count is rounded up to an even number, with at least 2. For example, 700/100 =
        // 7 becomes 8, and roundTime becomes 800. The defaults 500/50 give 10 steps.
        int steps = roundTime/stepTime;
        steps = 2*((steps+1)/2);
        if (steps<2)
            steps = 2;
        roundTime = steps*stepTime;
        Color[] cls = new Color[steps];
        cls[0] = colorA;
        int n = steps/2;
        // The first half fades from A to B and the second half back to A. With 10 steps: index 0
        // is A, 1-4 blend, 5 is B, and 6-9 return toward A.
        cls[n] = colorB;
        int r1 = colorA.getRed();
        int g1 = colorA.getGreen();
        int b1 = colorA.getBlue();
        int r2 = colorB.getRed();
        int g2 = colorB.getGreen();
        int b2 = colorB.getBlue();
        int
            r, g, b;
        for(int i=1; i<n; i++)
        {
            double d = i;
            d /= n;
            // Each blended channel stays between its two end values, so it is valid for Color.
            // Values are truncated, and the result is opaque whatever the alpha of A or B.
            r = (int)(r1+(r2-r1)*d);
            g = (int)(g1+(g2-g1)*d);
            b = (int)(b1+(b2-b1)*d);
            cls[i] = new Color(r, g, b);
        }

        for(int i=n; i<steps; i++)
        {
            double d = i-n;
            d /= n;
            r = (int)(r2+(r1-r2)*d);
            g = (int)(g2+(g1-g2)*d);
            b = (int)(b2+(b1-b2)*d);
            cls[i] = new Color(r, g, b);
        }

        colorArray = cls;
    }

    /**
     * Stop and remove a current timer task. After that, run the new one.
     */

    protected void setTimer()
    {
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        // A cancelled TimerTask cannot be scheduled again, so a new one is made each time.
        timerTask = new ColorableFlasherTimerTask();
        // Date(0) is in the past, so the first run is immediate. Later runs follow every stepTime
        // ms with fixed delay.
        flashTimer.schedule(timerTask, new Date(0), stepTime);
    }

    /**
     * Stop and remove current timer task.
     */

    protected void stopTimer()
    {
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }

}
