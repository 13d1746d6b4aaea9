package com.brabeza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.Test;

import com.brabeza.steelj.SteelJFile;

/** The licence key dialog's buttons, Enable/Disable All, and the start mode of the main window. */
public class LicenceKeyTest {

	/** Acts on the key dialog once it shows: buttons paste, support, purchase, OK, Cancel. */
	private static void whenShown(Consumer<InputDialog> action) {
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
	public void okReturnsTheTypedKeyAndTheKeyIsRefused() throws Exception {
		whenShown(d -> {
			SettingsTest.find(d, JTextField.class).get(0).setText("  ABC-123 ");
			buttons(d).get(3).doClick();
		});
		boolean[] accepted = { true };
		SwingUtilities.invokeAndWait(() -> accepted[0] = LicenceCheck.enterKey(null));
		assertEquals(1, InputDialog.result);
		assertEquals("ABC-123", InputDialog.getEnteredText());
		assertFalse(accepted[0]);
	}

	@Test
	public void pasteFillsTheKeyAndCancelReturnsNothing() throws Exception {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(" XYZ-789 "), null);
		String[] pasted = { null };
		whenShown(d -> {
			buttons(d).get(0).doClick();
			pasted[0] = SettingsTest.find(d, JTextField.class).get(0).getText();
			try { // the support and purchase pages (blank addresses) open nothing and throw nothing
				buttons(d).get(1).doClick();
				buttons(d).get(2).doClick();
			} catch (RuntimeException e) {
				pasted[0] = e.toString();
			}
			buttons(d).get(4).doClick();
		});
		SwingUtilities.invokeAndWait(() -> InputDialog.show(null, false, false));
		assertEquals("XYZ-789", pasted[0]);
		assertEquals(JOptionPane.CANCEL_OPTION, InputDialog.result);
	}

	@Test
	public void disableAllLeavesEnableAllWithinReach() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			new MainFrame().setAllEnabled(false);
			JMenuBar bar = MainFrame.instance.getJMenuBar();
			int reachable = 0;
			for (int i = 0; i < bar.getMenuCount(); i++)
				for (Component item : bar.getMenu(i).getMenuComponents())
					if (item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof EnableAction
							&& bar.getMenu(i).isEnabled() && item.isEnabled())
						reachable++;
			assertEquals(1, reachable);
			assertFalse(bar.getMenu(0).isEnabled());
		});
	}

	@Test
	public void chosenViewIsStoredAndOpensAtStart() throws Exception {
		SwingUtilities.invokeAndWait(() -> new MainFrame());
		MainFrame.db = SteelJFile.open(TestProjects.write().getPath());
		assertNotNull(MainFrame.viewForMode9);
		// The view chooser's fifth entry, the resource graph (mode 9).
		JComboBox chooser = new JComboBox(new String[] { "1", "2", "3", "4", "9", "10" });
		chooser.addActionListener(new ComboSelectionListener());
		SwingUtilities.invokeAndWait(() -> chooser.setSelectedIndex(4));
		for (int i = 0; i < 100 && MainFrame.activeView != MainFrame.viewForMode9; i++)
			Thread.sleep(50);
		assertEquals(MainFrame.viewForMode9, MainFrame.activeView);
		SwingUtilities.invokeAndWait(() -> MainFrame.showView(MainFrame.viewForMode3));
		new ModeCheckThread(MainFrame.instance).run();
		assertEquals(MainFrame.viewForMode9, MainFrame.activeView);
	}
}
