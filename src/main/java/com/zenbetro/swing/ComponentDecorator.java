package com.zenbetro.swing;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * This class allows an undecoratable object to keep a set of decorations.
 */

public class ComponentDecorator implements Decoratable
{

    /**
     * Decorations list.
     */

    protected ArrayList decorations = new ArrayList();

    /**
     * Target component.
     */

    protected Component component = null;

    /**
     * Constructor.
     * @param component a target component object to decorate.
     */

    public ComponentDecorator(Component component)
    {
        this.component = component;
    }

    /**
     * Add a decoration to the collection.
     * @param decoration decoration to add.
     */

    public synchronized void addDecoration(Decoration decoration)
    {
        if (!decorations.contains(decoration))
        {
            decorations.add(decoration);
            // The decoration is added before the callback. When setDecoratable calls addDecoration
            // back, contains() is then true and the call returns at once.
            decoration.setDecoratable(this);
        }
    }

    /**
     * Remove a decoration from the collection.
     * @param decoration decoration to remove.
     */

    public synchronized void removeDecoration(Decoration decoration)
    {
        if (decorations.contains(decoration))
            decorations.remove(decoration);
    }

    /**
     * Repaint component regioun occuped by <code>decoration</code>.
     * @param decoration a decoration oject which needs to repaint.
     */

    public void repaintDecoration(Decoration decoration)
    {
        Rectangle rect = new Rectangle();
        decoration.calcDecorationRect(this, rect);
        // Only the decoration's area, in component coordinates, is repainted.
        component.repaint(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * @return Returns target component object.
     */

    public Component getTargetComponent()
    {
        return component;
    }

    /**
     * Repaint the whole target component.
     * @param decoration ignored.
     */

    public void validateDecoration(Decoration decoration)
    {
        // The whole component is repainted because the decoration's previous area is not known
        // here.
        component.repaint();
    }

}
