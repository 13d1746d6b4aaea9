/*
 * Opens the licence key dialog on the event thread and, from a timer started beforehand, works its
 * text field and buttons once it shows, then checks the result and text the dialog leaves behind.
 */
package com.brabeza.view;

import static org.junit.Assert.assertEquals;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

/** The licence key dialog's buttons. */
public class LicenceKeyTest {

	/** Acts on the key dialog once it shows: buttons paste, support, purchase, OK, Cancel. */
	private static void whenShown(Consumer<InputDialog> action) {
		// Ticks every 50 ms on the event thread, which keeps running while the modal dialog is
		// shown; stopping before acting keeps the action to a single run.
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows())
				if (w instanceof InputDialog && w.isShowing()) {
					timer.stop();
					action.accept((InputDialog) w);
				}
		});
		timer.start();
	}

	private static List<JButton> buttons(InputDialog dialog) {
		return SettingsTest.find(dialog, JButton.class);
	}

	@Test
	public void okReturnsTheTypedKeyTrimmed() throws Exception {
		whenShown(d -> {
			SettingsTest.find(d, JTextField.class).get(0).setText("  ABC-123 ");
			buttons(d).get(3).doClick();
		});
		// Returns once the dialog closes, so result and text are read after the OK click.
		SwingUtilities.invokeAndWait(() -> InputDialog.show(null, false, false));
		assertEquals(1, InputDialog.result);
		assertEquals("ABC-123", InputDialog.getEnteredText());
	}

	@Test
	public void pasteFillsTheKeyAndCancelReturnsNothing() throws Exception {
		// The clipboard holds the key with spaces around it; the field must receive it trimmed.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(" XYZ-789 "), null);
		String[] pasted = { null };
		whenShown(d -> {
			buttons(d).get(0).doClick();
			pasted[0] = SettingsTest.find(d, JTextField.class).get(0).getText();
			buttons(d).get(4).doClick();
		});
		SwingUtilities.invokeAndWait(() -> InputDialog.show(null, false, false));
		assertEquals("XYZ-789", pasted[0]);
		assertEquals(JOptionPane.CANCEL_OPTION, InputDialog.result);
	}
}
