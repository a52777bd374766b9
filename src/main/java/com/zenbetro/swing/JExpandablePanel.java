/*
 * Shows a title row, made of an arrow button and a title component, above a view component, and
 * hides or shows the view when that row is clicked. The expanded flag decides which arrow icon is
 * shown: the down icon while expanded, otherwise the right icon in left-to-right orientation or
 * the left icon in right-to-left. setExpanded is the one place that changes visibility and icon
 * together. It and the icon and component setters fire bound property changes.
 */
package com.zenbetro.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with a title that shows or hides its view component when clicked.
 */
@SuppressWarnings("serial")
public class JExpandablePanel
  extends JPanel
{
  /**
   * Shared defaults, loaded once per class from images found relative to this class's package
   * through getResource.
   */
  protected final static Icon staticIconLeft;
  protected final static Icon staticIconRigh;
  protected final static Icon staticIconDown;
  protected final static Icon staticIconLeftDown;
  protected final static Icon staticIconRighDown;
  protected final static Icon staticIconDownLeft;
  protected final static Icon staticIconDownRigh;

  static {
    staticIconLeft = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.left.gif"));
    staticIconRigh = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.righ.gif"));
    staticIconDown = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.down.gif"));
    staticIconLeftDown = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.left-down.gif"));
    staticIconRighDown = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.righ-down.gif"));
    staticIconDownLeft = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.down-left.gif"));
    staticIconDownRigh = new ImageIcon(JExpandablePanel.class.getResource("images/arrow.down-righ.gif"));
  }

  private BorderLayout layout = new BorderLayout();
  private Icon iconLeft;
  private Icon iconRigh;
  private Icon iconDown;
  private JPanel topHolder;
  private JButton iconButton;
  private Component titleComponent;
  private Component viewComponent;
  private boolean expanded;

  /**
   * Skips events that are already consumed and consumes the rest, so one click toggles the panel
   * at most once.
   */
  private MouseListener mouseListener = new MouseAdapter() {
    public void mouseClicked(MouseEvent ev) {
      if (ev.isConsumed()) return;
      ev.consume();
      setExpanded(!expanded);
    }

  };

  /**
   * The arrow button toggles through action events, which also fire on doClick, rather than
   * through the mouse listener.
   */
  private ActionListener actionListener = new ActionListener() {
    public void actionPerformed(ActionEvent ev) {
      setExpanded(!expanded);
    }

  };

  /**
   * Starts expanded with placeholder labels, so the button starts with the down icon to match
   * expanded being true.
   */
  public JExpandablePanel() {

    iconLeft = staticIconLeft;
    iconRigh = staticIconRigh;
    iconDown = staticIconDown;

    topHolder = new JPanel(new BorderLayout(), false);
    // Keeps the arrow button out of focus traversal, so Tab skips it.
    iconButton = new JButton(iconDown){
        public boolean isFocusTraversable(){
            return false;
        }
    };
    titleComponent = new JLabel("Title component");
    viewComponent = new JLabel("Body Component");

    expanded = true;

    // Any failure while wiring is printed and swallowed, which can leave the panel partly built.
    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Same set-up as the default constructor, except that double buffering is passed on to JPanel.
   */
  public JExpandablePanel(boolean isDoubleBuffered) {
    super(isDoubleBuffered);

    iconLeft = staticIconLeft;
    iconRigh = staticIconRigh;
    iconDown = staticIconDown;

    topHolder = new JPanel(new BorderLayout(), false);
    iconButton = new JButton(iconDown){
        public boolean isFocusTraversable(){
            return false;
        }
    };
    titleComponent = new JLabel("Title component");
    viewComponent = new JLabel("Body Component");

    expanded = true;

    try {
      initComponents();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Needs topHolder, iconButton and both components created first, as both constructors do.
   */
  private void initComponents() {

    setLayout(layout);

    topHolder.setOpaque(false);
    // Orientation is read only here for placement, so a later orientation change does not move the
    // button; the icon choice re-reads it on each call.
    topHolder.add(iconButton, getComponentOrientation().isLeftToRight() ? BorderLayout.WEST : BorderLayout.EAST);
    topHolder.add(titleComponent, BorderLayout.CENTER);
    topHolder.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    // Removes border, focus painting and background so that only the icon is drawn.
    iconButton.setBorder(null);
    iconButton.setBorderPainted(false);
    iconButton.setRequestFocusEnabled(false);
    iconButton.setFocusPainted(false);
    iconButton.setContentAreaFilled(false);
    iconButton.addActionListener(actionListener);

    add(topHolder, BorderLayout.NORTH);
    add(viewComponent, BorderLayout.CENTER);

    // Covers clicks on the empty part of the title row; the title component needs its own listener
    // because a component with mouse listeners receives the events instead of its parent.
    topHolder.addMouseListener(mouseListener);

    titleComponent.addMouseListener(mouseListener);
  }

  public Icon getIconDown() {
    return iconDown;
  }

  public Icon getIconLeft() {
    return iconLeft;
  }

  public Icon getIconRight() {
    return iconRigh;
  }

  public Component getTitleComponent() {
    return titleComponent;
  }

  public Component getViewComponent() {
    return viewComponent;
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setIconDown(Icon icon) {
    Icon oldIconDown = iconDown;
    iconDown = icon;

    // The new icon is applied at once only while it is the one on show; otherwise it shows at the
    // next expand.
    if (expanded)
      iconButton.setIcon(iconDown);

    firePropertyChange("iconDown", oldIconDown, iconDown);
  }

  public void setIconLeft(Icon icon) {
    Icon oldIconLeft = iconLeft;
    iconLeft = icon;

    // The left icon is on show only when collapsed in right-to-left orientation.
    if (!expanded && !getComponentOrientation().isLeftToRight())
      iconButton.setIcon(iconLeft);


    firePropertyChange("iconLeft", oldIconLeft, iconLeft);
  }

  public void setIconRight(Icon icon) {
    Icon oldIconRigh = iconRigh;
    iconRigh = icon;

    if (!expanded && getComponentOrientation().isLeftToRight())
      iconButton.setIcon(iconRigh);

    firePropertyChange("iconRight", oldIconRigh, iconRigh);
  }

  public void setTitleComponent(Component component) {
    if (component == null)
      throw new NullPointerException("Title component can not be null");

    // Unhooks and removes the old title first, so only one component sits in the CENTER of the
    // title row.
    if (titleComponent != null) {
      titleComponent.removeMouseListener(mouseListener);
      topHolder.remove(titleComponent);
    }

    Component oldTitleComponent = titleComponent;

    titleComponent = component;
    titleComponent.addMouseListener(mouseListener);
    topHolder.add(titleComponent, BorderLayout.CENTER);

    firePropertyChange("titleComponent", oldTitleComponent, titleComponent);
  }

  public void setViewComponent(Component component) {
    if (component == null) {
      throw new NullPointerException("View Component can not be null");
    }

    // Removes the old view so the new one alone takes the CENTER slot of this panel.
    if (viewComponent != null) this.remove(viewComponent);

    Component oldViewComponent = viewComponent;

    viewComponent = component;
    add(viewComponent, BorderLayout.CENTER);

    viewComponent.setVisible(true);

    firePropertyChange("viewComponent", oldViewComponent, viewComponent);
  }

  public void setExpanded(boolean expand) {
    // Returns with no event when the state is unchanged. Collapsing in left-to-right sets the
    // right icon, hides the view and fires expanded true to false.
    if (expand == expanded)
        return;
    else {
      if (expand) {
        iconButton.setIcon(iconDown);
        viewComponent.setVisible(true);
      }
      else {
        if (getComponentOrientation().isLeftToRight())
          iconButton.setIcon(iconRigh);
        else
          iconButton.setIcon(iconLeft);

        viewComponent.setVisible(false);
      }

      expanded = expand;
    }

    // The old value is simply !expand, since this line is reached only when the state really
    // changed.
    firePropertyChange("expanded", !expand, expand);
  }
}
