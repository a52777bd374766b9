package com.zenbetro.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Recrangular coloured decoration to a <code>Decoratable</code> object.
 */

public class ColorRectDecoration implements Serializable, Decoration, Colorable
{

    /**
     * Lock position types.
     */

    static public final int
        POSITION_UPPER_LEFT  = 0,
        POSITION_UPPER_RIGHT = 1,
        POSITION_BOTTOM_LEFT = 2,
        POSITION_BOTTOM_RIGHT= 3;

    /**
     * Property listeners collestion
     */

    private transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);

    /**
     * Lock position relative to a GUI object. Valid values are
     * {@link #POSITION_UPPER_LEFT}, {@link #POSITION_UPPER_RIGHT},
     * {@link #POSITION_BOTTOM_LEFT} and {@link #POSITION_BOTTOM_RIGHT}.
     */

    private int lockPosition = POSITION_UPPER_LEFT;

    /**
     * Decoration color.
     */

    private Color color = Color.green;

    /**
     * Decoredable object hich is bind to this decoration
     */

    private Decoratable decoratable;

    /**
     * A rounded for decoration round rect.
     */

    private boolean rounded;

    /**
     * Rectangular for decoration.
     */

    private Rectangle rect = new Rectangle(3, 3, 7, 5);

    /**
     * Visibility flag.
     */

    private boolean visible;

    /**
     * Enable flag.
     */

    private boolean enabled = true;

    /**
     * Constructor. Round shape of this decoration is not default.
     */

    public ColorRectDecoration()
    {
        // A new decoration is visible, has square corners, and is enabled by its field
        // initializer.
        visible = true;
        rounded = false;
    }

    /**
     * Restore the transient property listeners collection after deserialization.
     */

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The listener support is transient, so it is recreated after reading. Listeners
        // registered before serialization are not restored.
        propertyChangeListeners = new PropertyChangeSupport(this);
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
     * Add a property change listener.
     * @param l object to add.
     */

    public synchronized void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeListeners.addPropertyChangeListener(l);
    }

    /**
     * Notify decoredable object.
     * Call <code>decoredableObject.repaintDecoration() /code>.
     */

    protected void notifyDecoratable()
    {
        notifyDecoratable(false);
    }

    /**
     * Notify decoredable object.
     * Call either <code>decoredableObject.repaintDecoration()</code> or
     * <code>decoredableObject.validateDecoration()</code> according
     * to <code>invalid</code> flag.
     * @param invalid flag. If false, <code>decoredableObject.repaintDecoration()
     * will be called.</code>. If true and the <code>Decoratable</code> implementation
     * calls <code>validateDecoration</code> method.
     */

    protected void notifyDecoratable(boolean invalid)
    {
        if (decoratable != null)
        {
            if (invalid)
                decoratable.validateDecoration(this);
            else
                decoratable.repaintDecoration(this);
        }
    }

    /**
     * Set new value for lock position. Fires property change event and
     * notifies decoredable object.
     * @param newLockPosition the new value of lock position.
     * Valid values are {@link #POSITION_UPPER_LEFT}, {@link #POSITION_UPPER_RIGHT},
     * {@link #POSITION_BOTTOM_LEFT} and {@link #POSITION_BOTTOM_RIGHT}.
     */

    public void setLockPosition(int newLockPosition)
    {
        int oldLockPosition = lockPosition;
        lockPosition = newLockPosition;
        // PropertyChangeSupport sends no event when the old and new values are equal.
        propertyChangeListeners.firePropertyChange("lockPosition", oldLockPosition, newLockPosition);
        // The lock position moves the rectangle to another corner, so the whole target is
        // repainted first. The decoration's new area is repainted too when it is visible. With no
        // decoratable bound, both calls do nothing.
        notifyDecoratable(true);
        if (isVisible())
            notifyDecoratable();
    }

    /**
     * Get lock position.
     * @return the lock position for this decoration object. Valid values are
     * {@link #POSITION_UPPER_LEFT}, {@link #POSITION_UPPER_RIGHT},
     * {@link #POSITION_BOTTOM_LEFT} and {@link #POSITION_BOTTOM_RIGHT}.
     */

    public int getLockPosition()
    {
        return lockPosition;
    }

    /**
     * Set new color for this decoration. Fires property change event and,
     * if the decoration is visible and enabled, notifies decoredable object.
     * @param newColor new value of color for this decoration object.
     */

    public void setColorableColor(Color newColor)
    {
        Color oldColor = color;
        color = newColor;
        // ColorableFlasher calls this on every tick. The target is repainted only when the change
        // can show, because a disabled decoration paints gray whatever its color.
        propertyChangeListeners.firePropertyChange("color", oldColor, newColor);
        if (isVisible() && isEnabled())
            notifyDecoratable();
    }

    /**
     * Get color value of this decoration object.
     * @return a color value.
     */

    public Color getColor()
    {
        return color;
    }

    /**
     * Set a rectangle prescription for this object decoration.
     * @param newRect a <code>Rectangle</code> object wich defines rectangular decoration
     * object. Note, the coords value of this rectangle are starting at the lock position.
     */

    public void setRect(Rectangle newRect)
    {
        Rectangle oldRect = rect;
        // The given Rectangle is stored as is. getRect returns this same object, and changes made
        // through it fire no event.
        rect = newRect;
        propertyChangeListeners.firePropertyChange("rect", oldRect, newRect);
        notifyDecoratable();
        if (isVisible())
            notifyDecoratable();
    }

    /**
     * @return Returns a rectangular value of decoration object. Note, the coord values
     * exeed lock position and have oposite direction.
     */

    public Rectangle getRect()
    {
        return rect;
    }

    /**
     * Turn rounded decoration flag on or off.
     * @param newRounded rounded decoration flag set to true or false.
     */

    public void setRounded(boolean newRounded)
    {
        boolean oldRounded = rounded;
        rounded = newRounded;
        propertyChangeListeners.firePropertyChange("rounded", oldRounded, newRounded);
        if (isVisible())
            notifyDecoratable();
    }

    /**
     * @return True if the decoration object has a rounded decoration flag on.
     */

    public boolean isRounded()
    {
        return rounded;
    }

    /**
     * Set new visible value for this decoration object. Fires property change
     * event and notifies decoratable object.
     * @param newVisible new visible value.
     */

    public void setVisible(boolean newVisible)
    {
        boolean oldVisible = visible;
        visible = newVisible;
        propertyChangeListeners.firePropertyChange("visible", oldVisible, newVisible);
        // Always notifies, because hiding the decoration must also repaint its area.
        notifyDecoratable();
    }

    /**
     * @return True if the decoration object is visible.
     */

    public boolean isVisible()
    {
        return visible;
    }

    /**
     * Set new enabled value for this decoration object. Fires property change
     * event and notifies decoratable object.
     * @param newEnabled new enabled value.
     */

    public void setEnabled(boolean newEnabled)
    {
        boolean oldEnabled = enabled;
        enabled = newEnabled;
        propertyChangeListeners.firePropertyChange("enabled", oldEnabled, newEnabled);
        // Always notifies, because enabling switches the fill between the color and gray.
        notifyDecoratable();
    }

    /**
     * @return True if the decoration object is enabled.
     */

    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * Bind decoratable object to decoration. Firstly,
     * remove this decoration from ols <code>Decoratable</code> if contains one other than the new.
     * Then set a new decoratable and add this decoration.
     * @param decoratable decoratable object to bind.
     */

    public void setDecoratable(Decoratable decoratable)
    {
        if (this.decoratable != null && this.decoratable != decoratable)
        {
            // The old target repaints this decoration's area before the decoration is removed from
            // it.
            notifyDecoratable();
            this.decoratable.removeDecoration(this);
        }
        this.decoratable = decoratable;
        // decoratable must not be null. addDecoration in the shown implementations stores the
        // decoration and then calls back here. On that second pass the target is unchanged and
        // addDecoration finds it already present, so the exchange stops after one round.
        decoratable.addDecoration(this);
        notifyDecoratable();
    }

    /**
     * Paint decoration metod. Visualise the decoration object using preset setting.
     * @param decoratable a target object to decorate
     * @param g graphics object.
     */

    public void paint(Decoratable decoratable, Graphics g)
    {
        if (!isVisible())
            return;

        // The border is always gray. A disabled decoration is also filled gray.
        final Color
            border = Color.gray,
            color = isEnabled() ? getColor() : Color.gray;

        Rectangle drawRect = new Rectangle();
        calcDecorationRect(decoratable, drawRect);
        int
            x = drawRect.x,
            y = drawRect.y,
            w = drawRect.width,
            h = drawRect.height;

        // Nothing is drawn when the decoration lies outside the clip area.
        if (g.getClipBounds().intersects(x, y, w, h))
        {
            if (rounded)
            {
                g.setColor(color);
                // Fill first, then the border on top. Corner arcs are 2 by 2 pixels.
                g.fillRoundRect(x, y, w, h, 2, 2);
                g.setColor(border);
                g.drawRoundRect(x, y, w, h, 2, 2);
            }

            else
            {
                g.setColor(color);
                g.fillRect(x, y, w, h);
                g.setColor(border);
                // Graphics.drawRect outlines w+1 by h+1 pixels, one more than the fill in each
                // direction.
                g.drawRect(x, y, w, h);
            }
        }
    }

    /**
     * Modify <code>rect</code> <code>Rectangle</code> with according to internal preset <code>Rectangle</code>.
     * This method takes into account the internsl values of lock position.
     * @param decoratable decoratable object to get target component object.
     * @param rect a <code>Rectangle</code> object to fill in.
     */

    public void calcDecorationRect(Decoratable decoratable, Rectangle rect)
    {
        Component cp = decoratable.getTargetComponent();
        // All insets are zero, so the offsets are measured from the component's edges.
        Insets in = new Insets(0, 0, 0, 0);

        int
            x = this.rect.x,
            y = this.rect.y,
            w = this.rect.width,
            h = this.rect.height;

        // For right and bottom positions, the rect offsets count inward from the far edge. With
        // the default (3, 3, 7, 5), a component 100 wide, and an upper-right lock: x = 100-3-7 =
        // 90, leaving 3 pixels to the right edge. A height of 30 with a bottom lock gives y =
        // 30-3-5 = 22.
        if (lockPosition==POSITION_BOTTOM_RIGHT || lockPosition==POSITION_UPPER_RIGHT)
            x = cp.getBounds().width-x-w-in.right;
        else
            x += in.left;

        if (lockPosition==POSITION_BOTTOM_RIGHT || lockPosition==POSITION_BOTTOM_LEFT)
            y = cp.getBounds().height-y-h-in.bottom;
        else
            y += in.top;

        // The result is written into the caller's Rectangle. This decoration's own rect is not
        // changed.
        rect.x = x;
        rect.y = y;
        rect.width = w;
        rect.height = h;
    }

}
