package com.zenbetro.swing;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for selecting name
 */
public class SNameSelectDialog extends JDialog {

	/**
	 * Set true only by OK with non-empty text. Cancel, Escape and a fresh dialog leave it false.
	 */
	boolean isOK = false;
    JPanel mainPanel = new JPanel();
    GridBagLayout mainLayout = new GridBagLayout();
    JScrollPane jNameScrollPane = new JScrollPane();
    JList jNameList = new JList();
    JLabel jNameLabel = new JLabel();
    JTextField jNameText = new JTextField();
    JPanel jButtonPanel = new JPanel();
    JButton jCancel = new JButton();
    JButton jOK = new JButton();
    GridLayout buttonLayout = new GridLayout();
    JPopupMenu menu = new JPopupMenu();

    protected String okLabel;
    protected String cancelLabel;
    protected String nameLabel;
    protected String errorTitle;
    protected String errorMessage;


    /** Creates a new instance of SNameSelectDialog
     *  @param frame :  Frame to attach the dialog
     *  @param title :  Title of the dialog
     *  @param okListener : Action listener
     */
    public SNameSelectDialog(Frame frame, String title, ActionListener okListener )
    {
        // The dialog is modal, so show blocks until it is disposed and isOK can then be read.
        super(frame, title, true);

        getContentPane().add(menu);
        try
        {
            // initLabels runs before jbInit because jbInit copies these fields onto the widgets. A
            // subclass can override it to supply other texts.
            initLabels();
            jbInit(okListener);
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /** Creates a new instance of SNameSelectDialog
     *  @param dialog :  Dialog to attach the dialog
     *  @param title :  Title of the dialog
     *  @param okListener : Action listener
     */

    public SNameSelectDialog( Dialog dialog, String title, ActionListener okListener)
    {
        super(dialog, title, true);
        getContentPane().add(menu);

        try
        {
            initLabels();
            jbInit(okListener);
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    protected void initLabels(){
    	okLabel = "OK";
    	cancelLabel = "Cancel";
    	nameLabel = "Name";
    	errorTitle = "Error";
    	errorMessage = "Error !";
    }
    
    /**
     * Initialize labels with specific values
     * @param ok
     * @param cancel
     * @param eName
     * @param errT
     * @param error
     */
    public void initLabels(String ok, String cancel, String eName, String errT, String error){
    	// Unlike the protected initLabels, this also updates the visible button and label texts.
    	okLabel = ok;
    	jOK.setText(ok);
    	cancelLabel = cancel;
    	jCancel.setText(cancel);
    	nameLabel = eName;
    	jNameLabel.setText(nameLabel);
    	errorTitle = errT;
    	errorMessage = error;

    }
    /** Init method here */
    protected void jbInit(ActionListener okListener) throws Exception
    {
    	Dimension btnDim = new Dimension(80,27);

        jNameLabel.setText(nameLabel);
        jOK.setText(okLabel);
        jOK.setPreferredSize(btnDim);
        jOK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Empty text shows a warning and keeps the dialog open. Text made only of spaces
                // is accepted.
                if ( !getUserText().equals("") )
                {
                    isOK = true;
                    closeActionPerformed(e);
                }
                else
                    JOptionPane.showMessageDialog ( getParent(), errorMessage, errorTitle, JOptionPane.WARNING_MESSAGE);
            }
        });

        // okListener receives every OK press, including ones rejected for empty text.
        if ( okListener != null)
            jOK.addActionListener(okListener);

            // Enter presses OK. show sets this again.
            getRootPane().setDefaultButton(jOK);

        jCancel.setText(cancelLabel);
        jCancel.setPreferredSize(btnDim);
        jCancel.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                isOK = false;
                closeActionPerformed(e);
            }
        });

        // The action's source is jCancel, whose maps hold the binding, so doClick runs the cancel
        // path.
        Action cancelKeyAction = new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                ((JButton) e.getSource()).doClick();
            }
        };

        // This is a key-typed stroke for the Escape character, active anywhere in the focused
        // window.
        KeyStroke cancelKeyStroke = KeyStroke.getKeyStroke((char) KeyEvent.VK_ESCAPE);
        InputMap inputMap = jCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = jCancel.getActionMap();

        if (inputMap != null && actionMap != null)
        {
            inputMap.put(cancelKeyStroke, "cancel");
            actionMap.put("cancel", cancelKeyAction);
        }

        jNameScrollPane.getViewport().add(jNameList, null);
        mainPanel.setLayout(mainLayout);
        jButtonPanel.setLayout(buttonLayout);

        getContentPane().add(mainPanel);

        // Row 0 holds the list, spanning both columns and taking all extra space. Row 1 holds the
        // label and the field, and row 2 the buttons.
        mainPanel.add(jNameScrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
        mainPanel.add(jNameLabel,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        mainPanel.add(jNameText,          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(jButtonPanel,                 new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));

        // The default GridLayout is one row of equal cells. This empty label fills the first cell,
        // leaving OK and Cancel on the right.
        jButtonPanel.add ( new JLabel(), null);
        jButtonPanel.add ( jOK, null );
        jButtonPanel.add ( jCancel, null );

        jNameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        jNameList.addListSelectionListener( new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                int idx = jNameList.getSelectedIndex();
                // Clearing the selection (-1) leaves the typed text as it is.
                if ( idx != -1)
                {
                    Object o = jNameList.getModel().getElementAt(idx);
                    jNameText.setText( o.toString());
                }
            }
        });

       jNameList.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                // The right button mask is checked as well as isPopupTrigger, so a right click
                // opens the menu on any platform.
                if ( e.isPopupTrigger() || ( ( e.getModifiers() & MouseEvent.BUTTON3_MASK)  != 0 ) )
                {
                    int index = jNameList.locationToIndex(new Point(e.getX(), e.getY()));
                    if ( index != -1)
                    {
                        // Selecting fills the text field through the selection listener. The field
                        // is then cleared, so OK cannot accept the item that triggered the menu.
                        jNameList.setSelectedIndex(index);
                        menu.show(jNameList,e.getX(), e.getY());
                        jNameText.setText("");
                    }
                }
                super.mouseReleased(e);
            }

            public void mouseClicked(MouseEvent e)
            {
                if ( ( e.getModifiers() & MouseEvent.BUTTON1_MASK) != 0 && e.getClickCount() > 1 )
                {
                    int  index = jNameList.locationToIndex(new Point(e.getX(), e.getY()));
                    if ( index != -1)
                    {
                        // Selecting first fills the text field, so the OK press below accepts this
                        // item.
                        jNameList.setSelectedIndex(index);
                        jOK.doClick();
                    }

                }
                super.mouseClicked(e);
            }

        });

    }

    void closeActionPerformed(ActionEvent e)
    {
        dispose();
    }

    public void show()
    {
        getRootPane().setDefaultButton(jOK);
        super.show();
    }

    /** Init name list with values passed in Collection,
     * sorted by their string form
     * @param nameList : Collection of elements to show into list
     */
    public void initNameList(Collection nameList)
    {
        // A copy is sorted, so the caller's collection keeps its order. Elements with equal
        // strings keep their relative order.
        ArrayList sortedList = new ArrayList(nameList);
        Comparator comp = new Comparator ( )
        {
            public int compare(Object o1 , Object o2 )
            {
                return o1.toString().compareTo(o2.toString());
            }
        };
        Collections.sort ( sortedList, comp);
        initNameList(sortedList.toArray());
    }
    /** Init list with parameter Objects
     * @param nameList
     */
    public void initNameList(Object[] nameList)
    {
        jNameList.setListData(nameList);
    }

    /** Init text field with specified value
     * Value will be selected in the list if it is really in thelist
     * @param userText  :  Text to show by default
     */
    public void initUserText(String userText)
    {
        jNameText.setText(userText);
        // The item is selected and scrolled to only if an element equals userText. If it is
        // selected, the listener then writes its toString into the field.
        jNameList.setSelectedValue(userText,true);
    }
    /**Get selected index of selected value
     * @return Index  of selected value
     */
    public int getSelectedIndex()
    {
        return jNameList.getSelectedIndex();
    }
    /** Get selected value
     *
     * @return Selected value from the list
     */
    public Object getSelectedValue()
    {
        return jNameList.getSelectedValue();
    }
    /** Set index of List
     * @param index : index to select
     */
    public void setSelectedIndex(int index)
    {
        jNameList.setSelectedIndex(index);
    }
    /** Sets String to the TextField
     * @param text : Text to set
     */
    public void setUserText(String text)
    {
        jNameText.setText(text);
    }
    /** Gets text from TextField
     * @return String from TextField
     */
    public String getUserText()
    {
        return jNameText.getText();
    }
    /** Gets the information that user choose the OK button
     */
    public boolean isOK()
    {
        return isOK;
    }
    /** Add item to PopUp menu
     * @param mi
     */
    public void addPopupMenuItem(JMenuItem mi)
    {
        menu.add(mi);
    }
    
    /** Finds out workflow ID from workflow map
     * @return Integer instance if ID founded or null if not
     */
    public Integer findID(Map wfMap){
        // The result is the key of the first value equal to the text, in key-set order. Keys must
        // be Integer and values non-null, or this throws. A null map or no match returns null.
        String userInput = this.getUserText();
        Integer ID = null;
        if (wfMap == null)
            return null;
        Object[] keys = wfMap.keySet().toArray();
        for (int i=0; i < keys.length; i++){
            if (wfMap.get(keys[i]).equals(userInput)){
                ID = (Integer)keys[i];
                break;
            }
        }// for
        return ID;
    }// findID
}
