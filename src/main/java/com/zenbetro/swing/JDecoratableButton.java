package com.zenbetro.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * <code>JDecoratableButton</code> allows to keep decorations.
 *
 */

public class JDecoratableButton extends JButton implements Decoratable {

	/**
	 * Decorations list.
	 *
	 */
	protected ArrayList decorations = new ArrayList();
	
	/*==============================================*
	 * Constructors											  *
	 *==============================================*/
	/**
	 * Default constructor, does not set the button's text or icon.
	 */
	public JDecoratableButton() {
		super();
	}

	/**
	 * Constructs a button whose properties are taken from the <code>Action</code> provided.
	 *
	 * @param action an <code>Action</code>.
	 */
	public JDecoratableButton(Action action) {
		super(action);
	}

	/**
	 * Constructs a button using the icon and caption information from the provided <code>icon</code>.
	 *
	 * @param icon an <code>Icon</code>.
	 */
	public JDecoratableButton(Icon icon) {
		super(icon);
	}
	
	/**
	 * Constructs a button using the text and icon information from the provided parameters.
	 *
	 * @param text a caption of button.
	 * @param icon an <code>Icon</code>.
	 */
	public JDecoratableButton(String text, Icon icon) {
		super(text, icon);
	}

	/**
	 * Constructs a button using the text information from the provided <code>text</code> name.
	 *
	 * @param text a caption of button.
	 */
	public JDecoratableButton(String text) {
		super(text);
	}

	/*==============================================*
	 * Deciration API's										  *
	 *==============================================*/
	
	/**
	 * Add a new decoration object to the collection.
	 *
	 * @param decoration decoration object to add.
	 */
	public synchronized  void addDecoration(Decoration decoration) {
		if (!decorations.contains(decoration)) {
            decorations.add(decoration);
            // Adding before the callback lets the decoration's call back into addDecoration find
            // it present and return, which ends the mutual calls.
            decoration.setDecoratable(this);
        }
	}

	/**
	 * Remove a decoration object from the collection.
	 *
	 * @param decoration decoration object to remove.
	 */
	public synchronized  void removeDecoration(Decoration decoration) {
		if (decorations.contains(decoration))
            decorations.remove(decoration);
	}

    /**
     * Paint decoration metod. Visualise the decoration object using target geometry setting
     * of a <code>decoration</code> object.
     *
     * @param decoration decoredable object to notify.
     */
    public void repaintDecoration(Decoration decoration) {
        Rectangle rect = new Rectangle();
        decoration.calcDecorationRect(this, rect);
        // Only the decoration's area is repainted, in the button's own coordinates.
        repaint(rect);
    }
    
	/**
     * @return Returns an object to decorate.
     */
    public Component getTargetComponent() {
    	// Returning this makes the decoration offsets relative to the button's own bounds.
    	return this;
    }
    
    /**
     * Paint the button and all of its decorations.
     *
     * @param g graphics context object.
     */
	public synchronized  void paint(Graphics g)
	{
		// Decorations are painted after the button so they appear on top. Later-added decorations
		// cover earlier ones.
		super.paint(g);
		// Iterating under the same lock as addDecoration and removeDecoration keeps the list from
		// changing during painting.
		Iterator iter = decorations.iterator();
		while(iter.hasNext()) {
			Decoration decoration = (Decoration)iter.next();
            decoration.paint(this, g);
		}
	}

    /**
     * Repaint the whole button.
     *
     * @param decoration decoredable object to notify.
     */
    public void validateDecoration(Decoration decoration) {
    	// The whole button is repainted because the decoration's previous area is not tracked.
    	repaint();
    }
}
