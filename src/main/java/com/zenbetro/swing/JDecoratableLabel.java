package com.zenbetro.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Decoratable label is decoratable JLabel.
 */
public class JDecoratableLabel
 extends JLabel
 implements Decoratable {


   //  pointer to decoration list
  protected ArrayList decorations = new ArrayList();
  /**
   * Default constructor
   */
  public JDecoratableLabel() {
    super();
  }

  /**
   * JLabel constructor
   * @param text String
   */
  public JDecoratableLabel(String text) {
    super(text);
  }

  /**
   * JLabel constructor
   * @param text String
   * @param icon Icon
   * @param alignment int
   */
  public JDecoratableLabel(String text, Icon icon, int alignment) {
    super(text, icon, alignment);
  }

  /**
   * JLabel constructor
   * @param text String
   * @param alignment int
   */
  public JDecoratableLabel(String text, int alignment) {
    super(text, alignment);
  }

  /**
   * JLabel constructor
   * @param image Icon
   * @param alignment int
   */
  public JDecoratableLabel(Icon image, int alignment) {
    super(image, alignment);
  }

  /**
   * JLabel constructor
   * @param image Icon
   */
  public JDecoratableLabel(Icon image) {
    super(image);
  }

  /**
   * Adds decoration instance to decoration list
   * @param decoration Decoration
   */
  public synchronized void addDecoration(Decoration decoration) {
    // A decoration already in the list is skipped, so it is painted once and setDecoratable runs
    // only on its first add.
    if (!decorations.contains(decoration)) {
      decorations.add(decoration);
      decoration.setDecoratable(this);
    }
  }

  /**
   * Removes decoration from decoration list
   * @param decoration Decoration
   */
  public synchronized void removeDecoration(Decoration decoration) {
    if (decorations.contains(decoration)) {
      decorations.remove(decoration);
    }
  }

  /**
   * This methos is called by some Decoration's method
   * to inform that it's decoration is changed, what
   * leads to the repainting some JDecoratableLabel parts.
   * @param decoration Decoration
   */
  public void repaintDecoration(Decoration decoration) {
    Rectangle rect = new Rectangle();
    // Only the rectangle that calcDecorationRect reports through rect is repainted, not the whole
    // label.
    decoration.calcDecorationRect(this, rect);
    repaint(rect);
  }

  /**
   * Returns this
   * @return Component
   */
  public Component getTargetComponent() {
    return this;
  }

  /**
   * This method implements component painting in such
   * way that every element of decoration list
   * adds its decoration.
   * @param g Graphic
   */
  public synchronized void paint(Graphics g) {
    // The label paints first so decorations draw on top of it. Later entries in the list draw over
    // earlier ones.
    super.paint(g);
    // sequentially calls paint for each element in list
    for (Iterator iter = decorations.iterator(); iter.hasNext(); ) {
      Decoration decoration = (Decoration)iter.next();
      decoration.paint(this, g);
    }

  }

  /**
   * This method is called by some Decoration's method to inform
   * that it's decoration is illegal and needs validation.
   * @param decoration Decoration
   */
  public void validateDecoration(Decoration decoration) {
    // Unlike repaintDecoration, this repaints the whole label.
    repaint();
  }
}
