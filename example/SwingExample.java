import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.zenbetro.swing.ColorRectDecoration;
import com.zenbetro.swing.ColorableFlasher;
import com.zenbetro.swing.DoubleField;
import com.zenbetro.swing.EditMenu.EditMenu;
import com.zenbetro.swing.IntegerField;
import com.zenbetro.swing.JDecoratableButton;
import com.zenbetro.swing.JDecoratableLabel;
import com.zenbetro.swing.JExpandablePanel;
import com.zenbetro.swing.JFlashButton;
import com.zenbetro.swing.ResourceManager;
import com.zenbetro.swing.SNameSelectDialog;

/**
 * Example: one window holding the zenbetro-swing components, joined as a caller joins them.
 * Start it after the build with: java -cp target/classes example/SwingExample.java
 */
public class SwingExample {

	public static void main(String[] args) {
		// Swing components are to be built and shown on the event dispatch thread, so the whole
		// window is created there rather than on the main thread.
		SwingUtilities.invokeLater(SwingExample::createWindow);
	}

	static void createWindow() {
		final JFrame frame = new JFrame("zenbetro-swing example");
		// Closing the window ends the program.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		final ResourceBundle lb = ResourceManager.LB;
		// Zero rows lets the grid grow one two-cell row at a time, so components go in as pairs: a
		// caption, then the component it names.
		JPanel view = new JPanel(new GridLayout(0, 2, 5, 5));

		// A decorated button whose corner colour is cycled by a flasher
		JDecoratableButton decoratedButton = new JDecoratableButton("Decorated button");
		ColorRectDecoration buttonDecoration = new ColorRectDecoration();
		buttonDecoration.setLockPosition(ColorRectDecoration.POSITION_UPPER_RIGHT);
		// Here the decoration is joined from the button's side. For the label below it is bound
		// from the decoration's side. Either way joins the two.
		decoratedButton.addDecoration(buttonDecoration);
		ColorableFlasher flasher = new ColorableFlasher();
		flasher.setColorB(Color.blue);
		// Once added, the decoration's colour is cycled by the flasher between its colour A and
		// the blue set above.
		flasher.addColorable(buttonDecoration);
		view.add(decoratedButton);

		// A decorated label with a decoration of another colour
		JDecoratableLabel decoratedLabel = new JDecoratableLabel("Decorated label");
		ColorRectDecoration labelDecoration = new ColorRectDecoration();
		labelDecoration.setColorableColor(Color.orange);
		labelDecoration.setDecoratable(decoratedLabel);
		view.add(decoratedLabel);

		// A flash button that turns its flash on and off when clicked
		final JFlashButton flashButton = new JFlashButton("Flash on / off");
		flashButton.addActionListener(e -> flashButton.setFlash(!flashButton.getFlash()));
		view.add(flashButton);
		// Empty cell beside the flash button, so that each caption below starts a new row.
		view.add(new JLabel());

		// Number fields that report data changes once the typed key is in their text
		final IntegerField integerField = new IntegerField();
		// The listener reads getText, which already holds the typed key when the event arrives.
		integerField.addDataChangeListener(e -> System.out.println("IntegerField: " + integerField.getText()));
		view.add(new JLabel("Integer:"));
		view.add(integerField);
		final DoubleField doubleField = new DoubleField();
		doubleField.addDataChangeListener(e -> System.out.println("DoubleField: " + doubleField.getText()));
		view.add(new JLabel("Double:"));
		view.add(doubleField);

		// A text field with the Edit menu in the menu bar and as its own popup
		JTextField textField = new JTextField("Select, cut, copy and paste this text");
		// Item texts are given in the order cut, copy, paste, select all. A null entry keeps that
		// item's own text.
		EditMenu editMenu = new EditMenu(textField, new String[] {
			lb.getString("cut"), lb.getString("copy"), lb.getString("paste"), lb.getString("selectAll")});
		JMenuBar menuBar = new JMenuBar();
		editMenu.insertAsStandartMenu(menuBar, "Edit");
		editMenu.insertAsPopUpMenu(textField);
		frame.setJMenuBar(menuBar);
		view.add(new JLabel("Text:"));
		view.add(textField);

		// A button that opens the name-select dialog
		JButton nameButton = new JButton("Select a name...");
		nameButton.addActionListener(e -> {
			// A new dialog is built on each click, so its labels and name list are set every time.
			SNameSelectDialog dialog = new SNameSelectDialog(frame, "Select a name", null);
			dialog.initLabels(lb.getString("ok"), lb.getString("cancel"), lb.getString("name"),
				lb.getString("errorTitle"), lb.getString("errorMessage"));
			dialog.initNameList(Arrays.asList("Charlie", "Alice", "Bob"));
			dialog.setLocationRelativeTo(frame);
			dialog.setVisible(true);
			System.out.println(dialog.isOK() ? "Chosen name: " + dialog.getUserText() : "Name selection cancelled");
		});
		view.add(nameButton);

		// An expandable panel that shows or hides all of the above
		JExpandablePanel expandablePanel = new JExpandablePanel();
		expandablePanel.setTitleComponent(new JLabel("zenbetro-swing components (click to hide or show)"));
		expandablePanel.setViewComponent(view);
		frame.getContentPane().add(expandablePanel, BorderLayout.CENTER);

		// pack sizes the frame to its components' preferred sizes before it is shown.
		frame.pack();
		frame.setVisible(true);
	}
}
