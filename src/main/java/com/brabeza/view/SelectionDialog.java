/*
 * Modal dialog that lists the distinct String values of one TaskSource column in a combo box and
 * records which one the user confirms. All state is static, and one lazily built instance is
 * reused, hidden rather than disposed when closed. show stores the source and column, refills the
 * combo, then blocks in setVisible until a button hides the dialog; callers then read result and
 * getSelectedValue.
 */
package com.brabeza.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SelectionDialog extends JDialog implements ActionListener {
	private static SelectionDialog instance = null;

	// 1 after OK, 2 after cancel
	public static int result = 2;
	private static final String cancelCommand = Messages.getMessage(xorToString(toXorChars("")));
	private static final String okCommand = Messages.getMessage(xorToString(toXorChars("")));
	private static JPanel panel = null;
	private static JLabel label = null;
	private static JComboBox combo = null;
	private static JButton cancelButton = null;
	private static JButton okButton = null;
	private static TaskSource taskSource = null;

	private static TreeSet sortedValues = null;
	private static String selectedValue = null;
	private static TaskDialogHandler controller = null;

	public static int column = -1;

	private static String[] labels = new String[] {
		xorToString(
			toXorChars(
				""
			)
		),
		xorToString(
			toXorChars(
				""
			)
		),
		xorToString(
			toXorChars(
				""
			)
		),
		xorToString(
			toXorChars(
				""
			)
		),
		xorToString(
			toXorChars(
				""
			)
		),
		xorToString(
			toXorChars(
				""
			)
		)
	};
	/**
	 * controller is created only here, after pack; the extra 25 pixels widen the packed size.
	 */
	SelectionDialog() {
		super(MainFrame.instance);

		boolean skip = ChartCanvas.flag;

		setModal(true);
		setResizable(false);
		buildLayout();
		getContentPane().add(panel, labels[4], 0);

		pack();

		controller = new TaskDialogHandler(this);

		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setTitle(Messages.getMessage(labels[5]));

		if (skip) {
			MainFrame.borderToggle = !MainFrame.borderToggle;
		}
	}
	/**
	 * taskSource and column must be set before populateItems, which reads both; because the dialog
	 * is modal, setVisible returns only once it is hidden.
	 */
	public static void show(TaskSource globalTableModel, int column) {
		SelectionDialog.taskSource = globalTableModel;
		SelectionDialog.column = column;

		Frame frame = JOptionPane.getFrameForComponent(MainFrame.instance);

		if (instance == null) {
			instance = new SelectionDialog();
		}

		populateItems();
		instance.setLocationRelativeTo(frame);

		instance.setVisible(true);
	}
	/**
	 * Adds values in row order, first occurrence only; the TreeSet serves only to reject
	 * duplicates, so the combo is not sorted. null and non-String values are skipped, and the set
	 * is released afterwards.
	 */
	private static void populateItems() {
		boolean skip = ChartCanvas.flag;

		sortedValues = new TreeSet();

		combo.removeAllItems();
		for (int row = 0; row < taskSource.getTaskCount(); row++) {
			Object object = taskSource.getValue(row, column);

			if (skip) {
				sortedValues = null;
				return;
			}

			if ((null != object) && (object instanceof String)) {
				String value = (String) object;

				if (sortedValues.add(value)) {
					combo.addItem(value);
				}
			}
		}

		sortedValues.clear();
		sortedValues = null;
	}
	/**
	 * Stacks the label, a 5-pixel gap, the combo and a 10-pixel gap above a button row where
	 * horizontal glue pushes OK and Cancel, 10 pixels apart, to the right.
	 */
	private void buildLayout() {

		selectedValue = null;

		combo = new JComboBox();
		cancelButton = createButton(cancelCommand);
		okButton = createButton(okCommand);

		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Set a label.
		label = new JLabel(Messages.getMessage(labels[0]) + labels[2]);
		label.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Set the combo.
		combo.setAlignmentX(Component.LEFT_ALIGNMENT);

		panel.add(label);
		panel.add(Box.createVerticalStrut(5));
		panel.add(combo);

		panel.add(Box.createVerticalStrut(10));

		//lay out button dialog
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		contentPane.add(panel, labels[1]);
		contentPane.add(buttonPanel, labels[3]);
	}
	/**
	 * The action command is the button text, but actionPerformed tells the buttons apart by event
	 * source.
	 */
	private JButton createButton(String name) {
		JButton button = new JButton(name);
		button.setActionCommand(name);
		button.addActionListener(this);

		return button;
	}
	/**
	 * Only button presses set result; closing the window just hides it, leaving result and
	 * selectedValue as the last press left them.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == cancelButton) {
			result = 2;

			if (!ChartCanvas.flag) {
				setVisible(false);

				return;
			}
		}

		if (e.getSource() == okButton) {
			// null when the combo holds no items.
			selectedValue = (String) combo.getSelectedItem();

			result = 1;
		}

		setVisible(false);
	}

	/**
	 * Accepts codes 150 to 179 inclusive, e.g. 179 passes and 180 fails; also builds the shared
	 * instance if none exists.
	 */
	public static boolean isValidCode(int errorCode) {
		if (instance == null) {
			instance = new SelectionDialog();
		}

		return ((errorCode >= 150) && (errorCode <= 179)) ? true : false;
	}
	public static String getSelectedValue() {
		return selectedValue;
	}
	/**
	 * Building the instance first ensures controller is set, since only the constructor assigns
	 * it.
	 */
	public static TaskDialogHandler getController() {
		if (instance == null) {
			instance = new SelectionDialog();
		}

		return controller;
	}

	// Strings are stored XOR-encoded; a one-character string has its only character masked first.
	private static char[] toXorChars(String str) {
		char[] b = str.toCharArray();

		if (b.length == 1) {
			b[0] ^= 0x16;
		}

		return b;
	}
	/**
	 * XORs each character in place with a key picked by index modulo 5, overwriting the caller's
	 * array, and interns the result.
	 */
	private static String xorToString(char[] c) {
		for (int index = 0; index < c.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 32;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 8;
					break;
				default:
					key = 22;
					break;
			}
			c[index] = (char) (c[index] ^ key);
		}

		return new String(c).intern();
	}
}
