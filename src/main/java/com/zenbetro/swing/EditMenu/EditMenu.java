package com.zenbetro.swing.EditMenu;

import java.awt.Component;
import java.awt.Event;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.JTextComponent;

/**
 * This class represents Edit menu with pop-up feature.
 */
public class EditMenu {

    //Menu items which will be added into the menu
    JMenuItem menuItems[] = new JMenuItem[4];

    //Separator that divides SelectAll menu item
    //from Cut, Copy and Paste menu items
    JSeparator separator;

    //Separators which will be added before and after insserted EditMenu
    JSeparator separatorBefore = new JSeparator();
    JSeparator separatorAfter = new JSeparator();

    //List of current menu items
    LinkedList itemList = new LinkedList();

    //Index constants for the MENU_ITEMS array
    public static final int MENU_ITEM_CUT = 0;
    public static final int MENU_ITEM_COPY = 1;
    public static final int MENU_ITEM_PASTE = 2;
    public static final int MENU_ITEM_SELECTALL = 3;

    //Mappin between sources and the listeners or menu items
    private HashMap sources = new HashMap();

    private JTextComponent target;
    private JComponent source;

    /**
     * Default constructor
     */
    public EditMenu() {
       createMenu();
    }

    /**
     * Constructor sets the target text component
     */
     public EditMenu(JTextComponent target) {
       this();
       this.target = target;
    }

     /**
     * Constructor sets the JTextComponent and names for the menu items
     * @param target - the JTextComponent
     * @param captions - String[] which contains names of the new menu items
     */
     public EditMenu(JTextComponent target, String [] captions) {
       this(target);
       // Captions must have at least four entries, in MENU_ITEM_* order. A null entry keeps the
       // default text.
       for (int i = 0; i < menuItems.length; i++) {
          if (captions[i] != null) menuItems[i].setText(captions[i]);
       }
    }

    /**
     * Constructor sets names for the menu items
     * @param captions - String[] which contains names of the new menu items
     */
    public EditMenu(String [] captions) {
       this();
       // Captions must have at least four entries, in MENU_ITEM_* order. A null entry keeps the
       // default text.
       for (int i = 0; i < menuItems.length; i++) {
          if (captions[i] != null) menuItems[i].setText(captions[i]);
       }
    }

    /**
     * Add new menu items to the itemsList LinkedList
     */
    private void createMenu() {
        //Create menuItems[]
        createMenuItems();

        //Add MenuItems into the itemsList
        itemList.add(menuItems[MENU_ITEM_CUT]);
        // This is the default display order: Cut, Copy, Paste, a separator, then Select All.
        itemList.add(menuItems[MENU_ITEM_COPY]);
        itemList.add(menuItems[MENU_ITEM_PASTE]);
        itemList.add(separator);
        itemList.add(menuItems[MENU_ITEM_SELECTALL]);
    }

    /**
     * Creates the standard menu items and the separator
     */
    private void createMenuItems() {
       //Create Cut menu item
       menuItems[MENU_ITEM_CUT] = new JMenuItem("Cut");
       // Each standard item gets its action listener here. A replacement passed to
       // setStandartMenuItem does not inherit it, so the caller must attach its own.
       menuItems[MENU_ITEM_CUT].setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_X, Event.CTRL_MASK));
       menuItems[MENU_ITEM_CUT].addActionListener(new CutAction());

       //Create Copy menu item
       menuItems[MENU_ITEM_COPY] = new JMenuItem("Copy");
       menuItems[MENU_ITEM_COPY].setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_C, Event.CTRL_MASK));
       menuItems[MENU_ITEM_COPY].addActionListener(new CopyAction());

       //Create Paste menu item
       menuItems[MENU_ITEM_PASTE] = new JMenuItem("Paste");
       menuItems[MENU_ITEM_PASTE].setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_V, Event.CTRL_MASK));
       menuItems[MENU_ITEM_PASTE].addActionListener(new PasteAction());

       //Create SelectAll menu item
       menuItems[MENU_ITEM_SELECTALL] = new JMenuItem("Select All");
       menuItems[MENU_ITEM_SELECTALL].setAccelerator(KeyStroke.getKeyStroke (KeyEvent.VK_A, Event.CTRL_MASK));
       menuItems[MENU_ITEM_SELECTALL].addActionListener(new SelectAllAction());

       //Create separator
       separator = new JSeparator();
    }

    /**
     * Add additional menu items to the menu when they are implemented
     */
    private void createAdditionalMenuItems() {
    }

    /**
     * Returns the itemsList LinkedList Element with the specified index
     * @param index - the index of the element from which you want to get data
     */
    public Object getMenuItem (int index) {
      // Only the upper bound is checked here. A negative index fails inside the list itself.
      if (index < itemList.size()) return itemList.get(index);
      else throw new IllegalArgumentException("the index argument("+index+") must be less than the count of the menu items("+itemList.size()+")");
    }

    /**
    * Sets the value of the element indicated by index to menuItem.
    * @param index the index of the element from which you want to get date
    */
    public void setMenuItem(int index, Object menuItem) {
      if (index < itemList.size()) {
         itemList.set(index, menuItem);
      }
      else throw new IllegalArgumentException("the index argument("+index+") must be less than the count of the menu items("+itemList.size()+")");
    }

    /**
     * Returns the standart menu item with the specified index
     * @param item - the index of the element from which you want to get data and index
     * must be equal to one of the MENU_ITEM_XXX constants
     */
    public JMenuItem getStandartMenuItem (int item) {
      // Only the upper bound is checked. A negative item fails as an array index error.
      if (item < menuItems.length) return menuItems[item];
      else throw new IllegalArgumentException("the item argument must be equal to one of the MENU_ITEM_XXX constants");
    }

    /**
    * Sets the value of the standart menu item indicated by index to menuItem.
    * @param item the index of the element from which you want to get data and index
    * must be equal to one of the MENU_ITEM_XXX constants
    */
    public void setStandartMenuItem(int item, JMenuItem menuItem) {
      if (item < menuItems.length) {
        JMenuItem oldMenuItem = getStandartMenuItem(item);
        menuItems[item] = menuItem;
        // The replacement takes the old item's place in itemList. If the old item was removed from
        // the list, only the array changes. manageMenuItems always acts on the array entry.
        if (itemList.contains(oldMenuItem)) itemList.set(itemList.indexOf(oldMenuItem), menuItem);
      }
      else throw new IllegalArgumentException("the item argument must be equal to one of the MENU_ITEM_XXX constants");
     }

    /**
     * Setter for the target text component
     * @param target - the JTextComponent
     */
    public void setTarget(JTextComponent target) {
      this.target = target;
    }

     /**
      * Getter for the target text component
      */
      public JTextComponent getTarget () {
      return target;
      }

     /**
      * Adds the given JMenu into which the Edit menu will be inserted
      * to the sources HashMap
      * and adds instance of JMenuListener to the menu
      * @param menu - the JMenu which is inserted
      */
      public void insertAsStandartMenu(JMenu menu) {
        JMenuListener listener = new JMenuListener();
        // A one-element params array means append at the end with no separators.
        final Object[] params = {listener};
        sources.put(menu, params);
        menu.addMenuListener(listener);
      }

    /**
     * Adds the JMenu to the sources HashMap
     * and adds instance of JMenuListener to the source
     * @param menu - the JMEnu which is inserted
     * @param index - the position at which the menu items will be inserted
     * @param separate - if this parameter is true than separators will be added before and
     * after inserted menu items
     */
      public void insertAsStandartMenu(JMenu menu, int index, boolean separate) {
        JMenuListener listener = new JMenuListener();
        // Layout is {listener, index, separate}. The listeners read the three-element form by
        // position.
        final Object[] params = {listener, new Integer(index), new Boolean(separate)};
        sources.put(menu, params);
        menu.addMenuListener(listener);
      }

    /**
     * Creates the JMenu in the JMenuBar to which the Edit menu will be inserted
     * Adds the newly created JMenu to the sources HashMap
     * and adds instance of JMenuListener to the target menu
     * @param menuBar - the menu bar into which the menu will be added
     * @param menuName - the JMenu name
     * @return newly created JMenu
     */
    public JMenu insertAsStandartMenu(JMenuBar menuBar, String menuName) {
        JMenu menu = new JMenu(menuName);
        insertAsStandartMenu(menu);
        menuBar.add (menu);
        return menu;
    }

    /**
      * Creates the JMEnu on the given position of the menuBar into which the Edit menu will be inserted
      * Adds the newly created JMenu to the sources HashMap
      * and adds instance of JMenuListener to the target menu
      * @param menuBar - the menu bar into which the menu will be added
      * @param menuName - the JMenu name
      * @param index - the position at which the Edit menu will be inserted
     * @return newly created JMenu
     */
    public JMenu insertAsStandartMenu(JMenuBar menuBar, String menuName, int index) {
      JMenu menu = new JMenu(menuName);
      insertAsStandartMenu(menu);
      // An index at or past the menu count appends the menu at the end of the bar.
      if (index < menuBar.getMenuCount())
            menuBar.add (menu, index);
      else menuBar.add (menu);
      return menu;
    }

     /**
     * Removes the JMenuListener from the JMenu
     * @param menu - the JMenu from which it must be removed
     */
      public void removeStandartMenu(JMenu menu) {
        // An unregistered menu is ignored.
        Object[] params = (Object[])sources.get(menu);
        if (params != null) {
          menu.removeMenuListener((MenuListener)params[0]);
          removeMenuItems(menu);
          sources.remove(menu);
        }
      }

      /**
       * Inserts the EditMenu into the given JPopUpMenu
    * Adds the target JPopUpMenu to the sources HashMap
    * and adds instance of ExistingPopupListener to the target menu
       * @param popMenu - JPopUpMenu into which the Edit menu will be inserted
       */
      public void insertAsPopUpMenu(JPopupMenu popMenu) {
        ExistingPopupListener popListener = new ExistingPopupListener();
        final Object[] params = {popListener};
        sources.put(popMenu, params);
        popMenu.addPopupMenuListener(popListener);
      }

      /**
       * Inserts the EditMenu into the JPopUpMenu on the given position
    * Adds the target JPopUpMenu to the sources HashMap
    * and adds instance of ExistingPopupListener to the target menu
       * @param popMenu - the JPopUpMenu into which the EditMenu will be added
       * @param index - the position at which the Edit menu will be inserted
       * @param separate - if this parameter is true than separators will be added before and
       * after inserted menu items
       */
      public void insertAsPopUpMenu(JPopupMenu popMenu, int index, boolean separate) {
        ExistingPopupListener popListener = new ExistingPopupListener();
        final Object[] params = {popListener, new Integer(index), new Boolean(separate)};
        sources.put(popMenu, params);
        popMenu.addPopupMenuListener(popListener);
      }

      /**
       * Creates a new JPopUpMenu and inserts the EditMenu into it
       * Adds the component with the newly created JPopUpMenu to the sources HashMap
       * and adds instance of PopupListener to the component
       * @param comp - the Component on which pop-up menu will be shown
       */
       public void insertAsPopUpMenu(Component comp) {
          JPopupMenu popMenu = new JPopupMenu();
          PopupListener popListener = new PopupListener();
          // Layout is {listener, popup}. This two-element form is distinct from the one- or
          // three-element forms used for menus.
          final Object[] params = {popListener, popMenu};
          sources.put(comp, params);
          comp.addMouseListener (popListener);
       }

     /**
       * Removes the listener from the JPopUpMenu or Component
       * @param comp - the JPopUpMenu or Component from which it must be removed
       */
      public void removePopUpMenu(Component comp) {
        // Params for a JPopupMenu are {listener} or {listener, index, separate}. For any other
        // component they are {PopupListener, JPopupMenu}.
        Object[] params = (Object[])sources.get(comp);
        if (params != null) {
          if (comp instanceof JPopupMenu) {
             JPopupMenu popMenu = (JPopupMenu)comp;
             popMenu.removePopupMenuListener((PopupMenuListener)params[0]);
             removeMenuItems(popMenu);
             // The separators are only present when the three-element form was registered with
             // separate=true.
             if (params.length != 1) {
               if (((Boolean)params[2]).booleanValue()) {
                 popMenu.remove(separatorBefore);
                 popMenu.remove(separatorAfter);
               }
             }
          }
          else {
             comp.removeMouseListener((MouseListener)params[0]);
          }
          sources.remove(comp);
        }
      }

    /**
     * Add the new menu item into the itemList on the specified position
     * @param menuItem - the new menu item
     * @param index - the position at which the menu items will be inserted
     */
    public void addMenuItem(Object menuItem, int index) {
       // Duplicates are ignored. Index may equal the list size, which appends.
       if (!itemList.contains(menuItem)) itemList.add(index, menuItem);
    }

    /**
     * Add the new menu item into the end of the itemList
     * @param menuItem - the new menu item
     */
    public void addMenuItem(Object menuItem) {
      addMenuItem(menuItem, itemList.size());
    }

    /**
     * Removes the element with the specified index from the itemList
     * @param index - the index of the element which will removed
     */
    public void removeMenuItem (int index) {
       if (index < itemList.size()) itemList.remove(index);
       else throw new IllegalArgumentException("index("+index+") must be less than the count of the menu items("+itemList.size()+")");
    }

   /**
     * Removes the element with the specified value from the itemList
     * @param item - the element which will removed
     */
    public void removeMenuItem (Object item) {
      // An item not in the list is ignored.
      if (itemList.contains(item)) itemList.remove(item);
    }

    /**
     * Moves the element from the given position to the new position
     * @param fromIndex - the index of the element which will be moved
     * @param toIndex - the new position of the element
     */
    public void moveMenuItem(int fromIndex, int toIndex) {
      // The element is removed before it is re-added, so toIndex refers to the shortened list. For
      // example, [A,B,C,D] moved from 0 to 2 gives [B,C,A,D].
      if ((fromIndex < itemList.size()) && (toIndex < itemList.size())) {
         Object obj = itemList.get(fromIndex);
         itemList.remove(fromIndex);
         itemList.add(toIndex, obj);
      }
      else throw new IllegalArgumentException("fromIndex("+fromIndex+") and toIndex("+toIndex+") both must be less than the count of the menu items("+itemList.size()+")");
    }

    /**
     * Inserts menu items into the JMenu
     * @param menu - JMenu into which the menu items will be inserted
     * @param index - the position at which the menu items will be inserted
     * @param separate - if this parameter is true than separators will be added before and
     * after inserted menu items
     */
    protected void createInJMenu(JMenu menu, int index, boolean separate) {
         Iterator itr = itemList.iterator();
         int ind;
         // An index of -1 means append after the menu's existing components. Any other value is
         // used as given and is not clamped to the component count.
         if (index == -1) ind = menu.getMenuComponentCount();
         else ind = index;
         // Each add advances ind, so the items keep their itemList order. For example, index 2
         // with separate=true puts separatorBefore at 2, Cut at 3, Copy at 4, and so on.
         if (separate) menu.add(separatorBefore, ind++);
         while(true) {
           if (itr.hasNext()) {
             Object item = itr.next();
             // Every itemList entry must be a JSeparator or a JMenuItem here. Anything else added
             // through addMenuItem fails this cast when the menu opens.
             if (item instanceof JSeparator) {
                menu.add((JSeparator)item, ind);
             }
             else menu.add((JMenuItem)item, ind);
             ind++;
           }
           else {
             if (separate) menu.add(separatorAfter, ind++);
             break;
           }
        }
    }

    /**
     * Inserts menu items into the JPopupMenu
     * @param popMenu - JPopUpMenu into which the menu items will be inserted
     * @param index - the position at which the menu items will be inserted
     * @param separate - if this parameter is true than separators will be added before and
     * after inserted menu items
     */
    protected void createInPopUpMenu(JPopupMenu popMenu, int index, boolean separate) {
         // This mirrors createInJMenu, except that the insertion point is counted in the popup's
         // own components. An index of -1 appends.
         Iterator itr = itemList.iterator();
         int ind;
         if (index == -1) ind = popMenu.getComponentCount();
         else ind = index;
         if (separate) popMenu.add(separatorBefore, ind++);
         while(true) {
            if (itr.hasNext()) {
              Object item = itr.next();
              if (item instanceof JSeparator) {
                 popMenu.add((JSeparator)item, ind);
              }
              else popMenu.add((JMenuItem)item, ind);
              ind++;
            }
            else {
              if (separate) popMenu.add(separatorAfter, ind++);
              break;
            }
         }
    }

    /**
     * Remove the menu items of the Edit menu from the given menu
     * @param container - the menu or pop-up menu from which the items are removed
     */
    protected void removeMenuItems(JComponent container) {
        // The same component instances are shared by every registered menu. A Swing component has
        // only one parent, so they must be taken out of one container before they appear in
        // another. Each entry must be a JComponent.
        Iterator itr = itemList.iterator();
        while(true) {
            if (itr.hasNext()) {
              Object item = itr.next();
              container.remove((JComponent)item);
            }
            else break;
        }
    }

    /**
     * Manages the logical states of the Edit menu items depening on the target text component
     */
    protected void manageMenuItems() {
        // Cut and Copy need a selection. Cut also needs an editable target. The target must be set
        // before any menu opens, or this throws NullPointerException.
        if (target.getSelectedText() == null) {
            menuItems[MENU_ITEM_CUT].setEnabled(false);
            menuItems[MENU_ITEM_COPY].setEnabled(false);

        }
        else {
            menuItems[MENU_ITEM_COPY].setEnabled(true);
            if (target.isEditable()) menuItems[MENU_ITEM_CUT].setEnabled(true);
            else menuItems[MENU_ITEM_CUT].setEnabled(false);
        }

        // Select All is enabled only when the target holds at least one character.
        if (target.getText() != null && target.getText().length() > 0)
            menuItems[MENU_ITEM_SELECTALL].setEnabled(true);
        else menuItems[MENU_ITEM_SELECTALL].setEnabled(false);

        if (target.isEditable()) {
            Clipboard cb = target.getToolkit().getSystemClipboard();
            // A null clipboard content, or content with no string flavor, throws inside the try
            // block. Either case leaves Paste disabled.
            Transferable clipboardCont = cb.getContents(null);
            //Check if the clipboard contains any text
            //If yes then enable Paste menu item
            //else - disable it
            try {
               String str = (String)clipboardCont.getTransferData(DataFlavor.stringFlavor);
               menuItems[MENU_ITEM_PASTE].setEnabled(true);
            }
            catch (Exception ex) {
               menuItems[MENU_ITEM_PASTE].setEnabled(false);
            }
   	      }
        else menuItems[MENU_ITEM_PASTE].setEnabled(false);
    }

     class PopupListener extends MouseAdapter {
        /**
         * The popup trigger comes on press on some platforms and on release on others, so both
         * events are checked.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
              Component comp = e.getComponent();
              // The params for a component are {PopupListener, JPopupMenu}.
              Object[] params = (Object[])sources.get(comp);
              JPopupMenu popMenu = (JPopupMenu)params[1];
              // The items are cleared and re-added on every trigger. They may be sitting in
              // another menu, or already in this popup from the last showing.
              removeMenuItems(popMenu);
              createInPopUpMenu(popMenu, -1, false);
              manageMenuItems();
              popMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    class JMenuListener implements MenuListener {
        public void menuCanceled(MenuEvent event) {
        }

        public void menuDeselected(MenuEvent e) {
            // This listener is only attached by insertAsStandartMenu, so the menu always has an
            // entry in sources.
            JMenu menu = (JMenu)e.getSource();
            //Remove the menu items of the Edit menu from the menu
            removeMenuItems(menu);
            Object[] params = (Object[])sources.get(menu);
            // Params hold either {listener} or {listener, Integer index, Boolean separate}. Only
            // the three-element form can carry separators.
            if (params.length != 1 && ((Boolean)params[2]).booleanValue()) {
              menu.remove(separatorBefore);
              menu.remove(separatorAfter);
            }
        }

        /**
         * The items are inserted only while the menu is open and removed again on deselect. This
         * lets several menus share the one set of items.
         */
        public void menuSelected(MenuEvent e) {
           JMenu menu = (JMenu)e.getSource();
           Object[] params = (Object[])sources.get(menu);
           if (params.length == 1) createInJMenu(menu, -1, false);
           else createInJMenu(menu, ((Integer)params[1]).intValue(), ((Boolean)params[2]).booleanValue());
           //Enable or disable menu items depending
           //on the state of the target text component
           manageMenuItems();
        }
    }

  class ExistingPopupListener implements PopupMenuListener {
     public void popupMenuCanceled(PopupMenuEvent event) {
     }

     /**
      * This is left empty. The items stay in the popup until it next opens or another menu takes
      * them.
      */
     public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
     }

     public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
            JPopupMenu popMenu = (JPopupMenu)e.getSource();
            Object[] params = (Object[])sources.get(popMenu);
            // Nothing is removed when the popup closes. Old copies of the items and separators are
            // cleared first, so the stored index counts only the popup's own components.
            removeMenuItems(popMenu);
            if (params.length == 1) createInPopUpMenu(popMenu, -1, false);
            else  {
               if (((Boolean)params[2]).booleanValue()) {
                 popMenu.remove(separatorBefore);
                 popMenu.remove(separatorAfter);
              }
              createInPopUpMenu(popMenu, ((Integer)params[1]).intValue(), ((Boolean)params[2]).booleanValue());
            }

            //Enable or disable Edit menu items depending
            //on the state of the target text component
            manageMenuItems();
     }
  }

  class CutAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
           target.cut();
        }
   }

  class CopyAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
           target.copy();
        }
   }

   class PasteAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
           target.paste();
        }
   }

   class SelectAllAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {
           target.selectAll();
        }
   }
}
