package com.zenbetro.swing;

import java.awt.Component;

/**
 * This interface must be implemented by an object which is interestin decorations.
 */

public interface Decoratable
{

    /**
     * Add a new decoration object to the collection.
     * @param decoration decoration object to add.
     */

    public void addDecoration(Decoration decoration);

    /**
     * Remove a decoration object from the collection.
     * @param decoration decoration object to remove.
     */

    public void removeDecoration(Decoration decoration);

    /**
     * Paint decoration metod. Visualise the decoration object using target geometry setting.
     * @param decoration decoredable object to notify.
     */

    public void repaintDecoration(Decoration decoration);

    /**
     * Refresh the target component object after a decoration change.
     * @param decoration decoredable object to notify.
     */

    public void validateDecoration(Decoration decoration);

    /**
     * @return Returns an object to decorate.
     */

    public Component getTargetComponent();

}
