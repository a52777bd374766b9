package com.zenbetro.swing;

import java.awt.Color;

/**
 * Colorable interface.
 * Interace allow to set colors for all kind of objects wich can be flashing
 * using <code>ColorableFlasher</code> object.
 */

public interface Colorable
{

    /**
     * Set a new color for an object.
     * @param c a colot to set.
     */

    public void setColorableColor(Color c);

}
