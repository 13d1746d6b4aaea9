/*
 * Opens the settings dialog and drives its controls on the event thread, checking the result code
 * left by Cancel, OK and closing the window. Because the dialog is modal, open starts it with
 * invokeLater and polls the window list until it shows, which leaves the test thread free to act
 * on it. find collects controls in depth-first order, and the tests pick them by index in that
 * order.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The settings dialog, opened as Tools > Settings opens it: the number field's range and the unit swap. */
public class SettingsTest {

	/**
	 * Walks the tree depth first, parents before children; for JButton only exact JButton
	 * instances count, so subclasses such as a combo's arrow button do not shift the button
	 * indexes.
	 */
	static <T> List<T> find(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && (type != JButton.class || c.getClass() == JButton.class))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(find((Container) c, type));
		}
		return found;
	}

	/** Opens the modal dialog on the event thread and returns it once it shows. */
	private static SettingsDialog open() throws Exception {
		// show blocks until the modal dialog closes, so invokeAndWait here would hang the test
		// thread.
		SwingUtilities.invokeLater(() -> SettingsDialog.show(null));
		// Polls up to 200 times at 50 ms, about ten seconds, before failing.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof SettingsDialog && w.isShowing())
					return (SettingsDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("the settings dialog did not open");
	}

	@Test
	public void numberFieldTakesOneToHundredOnlyAndClosingTheWindowCancels() throws Exception {
		SettingsDialog closed = open();
		SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		SettingsDialog dialog = open(); // as Cancel does, closing lets it open again
		SwingUtilities.invokeAndWait(() -> {
			JTextField number = find(dialog, JTextField.class).get(0);
			InputVerifier check = number.getInputVerifier();
			// 0 and 101 lie just outside the range, 1 and 100 are its ends.
			for (String text : new String[] { "0", "101" }) {
				number.setText(text);
				assertFalse(text, check.verify(number));
			}
			for (String text : new String[] { "1", "100" }) {
				number.setText(text);
				assertTrue(text, check.verify(number));
			}
			find(dialog, JButton.class).get(2).doClick(); // Cancel
		});
		assertFalse(dialog.isShowing());
		assertEquals(2, SettingsDialog.result);
	}

	@Test
	public void unitChoiceSwapsTheAmountAndOkCloses() throws Exception {
		SettingsDialog dialog = open();
		SwingUtilities.invokeAndWait(() -> {
			JComboBox units = find(dialog, JComboBox.class).get(0);
			JTextField amount = SettingsDialog.getAmountField();
			amount.setText("42");
			units.setSelectedIndex(1);
			assertEquals(1, units.getSelectedIndex());
			// With 42 typed, changing the unit replaces the text with the amount stored for the
			// new unit, not a conversion of 42; both directions are checked.
			assertEquals(Integer.toString(SettingsDialog.getSecondAmount()), amount.getText());
			amount.setText("42");
			units.setSelectedIndex(0);
			assertEquals(Integer.toString(SettingsDialog.getFirstAmount()), amount.getText());
			find(dialog, JTextField.class).get(0).setText(""); // an empty number is taken as 1
			find(dialog, JButton.class).get(1).doClick(); // OK
		});
		assertFalse(dialog.isShowing());
		// OK leaves result 1, against 2 after Cancel.
		assertEquals(1, SettingsDialog.result);
	}
}
