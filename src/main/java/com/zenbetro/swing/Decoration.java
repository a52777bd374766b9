package com.zenbetro.swing;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Decoration interface.
 * This interface describes operations for decoration objects.
 */

public interface Decoration
{

    /**
     * Set a new decoratable object to the decoration object.
     * Associate the decoration object with the decoratable object.
     * @param decoratable a new decoratable object.
     */

    public void setDecoratable(Decoratable decoratable);

    /**
     * Paint decoration metod. Visualise the decoration object using preset setting.
     * @param decoratable decoredable object to notify.
     * @param g graphics object.
     */

    public void paint(Decoratable decoratable, Graphics g);

    /**
     * Calculate a target rectangle according to decoration priorities.
     * @param decoratable decoratable object to get target component object to decorate.
     * @param rect a <code>Rectangle</code> object to put calculated results into.
     */

    public void calcDecorationRect(Decoratable decoratable, Rectangle rect);

}
