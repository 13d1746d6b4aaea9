package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A page or a row of the settings dialog, of a fixed size, laid out along one axis (0 a row, 1 a page).
 * The add methods make a control, add it and return it.
 */
public class OptionPanel extends JPanel {

	private final Dimension size;

	/**
	 * Size is both preferred and maximum, so the parent BoxLayout never stretches the panel. Axis
	 * is a BoxLayout axis constant.
	 */
	public OptionPanel(Dimension size, int axis) {
		this.size = size;
		setLayout(new BoxLayout(this, axis));
		setPreferredSize(size);
		setMaximumSize(size);
		setAlignmentX(LEFT_ALIGNMENT);
	}

	public JRadioButton addRadioButton(String text, boolean selected, String command) {
		JRadioButton button = new JRadioButton(text, selected);
		button.setActionCommand(command);
		addComponents(new Component[] { button });
		return button;
	}

	public void addLabel(String text) {
		addComponents(new Component[] { new JLabel(text) });
	}

	/** Adds a number field that takes whole numbers from min to max only. */
	public SizedTextField addTextField(String text, int min, int max, String name) {
		// The column count is the digit count of max. For example, max 365 gives 3 columns.
		SizedTextField field = new SizedTextField(text, Integer.toString(max).length());
		field.setInputVerifier(new IntRangeVerifier(min, max));
		field.setName(name);
		addComponents(new Component[] { field });
		return field;
	}

	public JComboBox addComboBox(Vector items, String selected) {
		JComboBox combo = new ItemComboBox(items);
		combo.setSelectedItem(selected);
		// Capping the maximum at the preferred size keeps the box layout from stretching the combo
		// box across the row.
		combo.setMaximumSize(combo.getPreferredSize());
		addComponents(new Component[] { combo });
		return combo;
	}

	public JCheckBox addCheckBox(String text, boolean selected) {
		JCheckBox box = new JCheckBox(text, selected);
		addComponents(new Component[] { box });
		return box;
	}

	/** Adds a label of this panel's size, so that its text can change without moving the page. */
	public JLabel addIconLabel(String text, Icon icon) {
		JLabel label = new FixedSizeLabel(size.width, size.height);
		label.setText(text);
		label.setIcon(icon);
		addComponents(new Component[] { label });
		return label;
	}

	/** Adds the components in order, lined up on the left. */
	public void addComponents(Component[] components) {
		for (Component component : components) {
			// Only a JComponent can take an alignment; other components keep their own.
			if (component instanceof JComponent)
				((JComponent) component).setAlignmentX(LEFT_ALIGNMENT);
			add(component);
		}
	}

	/**
	 * A combo box that keeps the position chosen, so that items of the same text (the unit names are
	 * hidden and blank) can each be chosen, and told apart by their index.
	 */
	private static class ItemComboBox extends JComboBox {

		/**
		 * -1 while no position is remembered. getSelectedIndex then falls back to the combo box's
		 * own answer, the first equal item.
		 */
		private int position = -1;

		ItemComboBox(Vector items) {
			super(items);
		}

		public int getSelectedIndex() {
			Object item = getSelectedItem();
			// The position counts only while it is in range and its item still equals the
			// selection. A changed list or selection drops back to the first equal item.
			if (position >= 0 && position < getItemCount() && null != item && item.equals(getItemAt(position)))
				return position;
			return super.getSelectedIndex();
		}

		public void setSelectedIndex(int index) {
			// Read before the change, through the remembered position, so that it names the item
			// left rather than the first equal one.
			int old = getSelectedIndex();
			super.setSelectedIndex(index);
			position = index;
			Object item = getSelectedItem();
			if (old >= 0 && old != index && null != item && item.equals(getItemAt(old))) {
				// The text did not change, so the combo box told no one: tell of the new position.
				fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.DESELECTED));
				fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
			}
		}

		public void setSelectedItem(Object item) {
			// A different item forgets the position, and an equal one keeps it.
			// super.setSelectedIndex calls this too, and setSelectedIndex sets the position right
			// after.
			if (null == item || !item.equals(getItemAt(getSelectedIndex())))
				position = -1;
			super.setSelectedItem(item);
		}
	}
}
