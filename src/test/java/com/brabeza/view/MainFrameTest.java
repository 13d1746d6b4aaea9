/*
 * Builds the main window and checks how opening and closing a file reaches its views, how a file
 * that is no project fails, how disabling leaves a way back, how the border items move the bevel
 * and how the chosen start view is stored and reopened. Most steps run on the event thread through
 * invokeAndWait; the start view is opened by another thread, so that test polls for it.
 */
package com.brabeza.view;

import static org.junit.Assert.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.junit.Test;

import com.brabeza.steelj.SteelJFile;

public class MainFrameTest {

  @Test
  public void openHandsTheFileToEveryViewAndCloseEmptiesThem() throws Exception {
    TestProjects.openInMainFrame(TestProjects.write().getPath());
    assertNotNull(MainFrame.db);
    // five tasks and the four assignments under them
    assertEquals(9, MainFrame.taskSheet.getTaskTable().getRowCount());
    // the unnamed resource 0 and two resources, each with its assignments
    assertEquals(7, MainFrame.usageView.getTable().getRowCount());
    // The graph's keys begin with the unnamed resource, shown as an empty name.
    assertEquals("[, Ann, Bob]", MainFrame.graphView.getKeys().toString());
    assertEquals(5, MainFrame.networkView.getCoordinates().size());
    assertEquals(5, MainFrame.ganttView.getTaskSource().getRowCount());

    SwingUtilities.invokeAndWait(() -> new CloseAction(MainFrame.instance, "", null).actionPerformed(null));
    assertNull(MainFrame.db);
    assertTrue(SteelJFile.getAllTasks().isEmpty());
    // After Close the active view is view 8, the same one the failed open below leaves.
    assertEquals(8, MainFrame.activeView.getViewId());
    assertEquals(0, MainFrame.networkView.getCoordinates().size());
  }

  @Test
  public void aFileThatIsNoProjectShowsAnError() throws Exception {
    File bad = File.createTempFile("notes", ".mpp");
    bad.deleteOnExit();
    Files.write(bad.toPath(), "not a schedule".getBytes());
    // Cleared first, so a message found afterwards comes from this open.
    Dialogs.lastMessage = null;
    TestProjects.openInMainFrame(bad.getPath());
    assertNull(MainFrame.db);
    assertNotNull(Dialogs.lastMessage);
    assertEquals(8, MainFrame.activeView.getViewId());
  }

  @Test
  public void disableAllLeavesEnableAllWithinReach() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      new MainFrame().setAllEnabled(false);
      JMenuBar bar = MainFrame.instance.getJMenuBar();
      int reachable = 0;
      // Counts the enabled EnableAction items that sit in enabled menus; exactly one must stay
      // reachable.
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
  public void eachBorderItemTogglesTheBevelBetweenThePanes() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      MainFrame frame = new MainFrame();
      int toggles = 0;
      for (Component item : frame.getJMenuBar().getMenu(3).getMenuComponents())
        if (item instanceof JMenuItem && (((JMenuItem) item).getAction() instanceof LeftBorderAction
            || ((JMenuItem) item).getAction() instanceof RightBorderAction)) {
          ((JMenuItem) item).doClick();
          // left records the left pane's bevel after the first click; the second click flips it
          // and gives the right pane that state, so one pane keeps the bevel.
          boolean left = frame.leftPane.getBorder() instanceof BevelBorder;
          ((JMenuItem) item).doClick();
          assertEquals(!left, frame.leftPane.getBorder() instanceof BevelBorder);
          assertEquals(left, frame.rightPane.getBorder() instanceof BevelBorder);
          toggles++;
        }
      assertEquals(2, toggles);
    });
  }

  @Test
  public void chosenViewIsStoredAndOpensAtStart() throws Exception {
    SwingUtilities.invokeAndWait(() -> new MainFrame());
    MainFrame.db = SteelJFile.open(TestProjects.write().getPath());
    assertNotNull(MainFrame.graphView);
    // The view chooser's fifth entry, the resource graph (mode 9).
    JComboBox chooser = new JComboBox(new String[] { "1", "2", "3", "4", "9", "10" });
    chooser.addActionListener(new ComboSelectionListener());
    SwingUtilities.invokeAndWait(() -> chooser.setSelectedIndex(4));
    // The view is opened off this thread, so this waits up to 100 ticks of 50 ms for it.
    for (int i = 0; i < 100 && MainFrame.activeView != MainFrame.graphView; i++)
      Thread.sleep(50);
    assertEquals(MainFrame.graphView, MainFrame.activeView);
    SwingUtilities.invokeAndWait(() -> MainFrame.showView(MainFrame.taskSheet));
    // run() is called directly, so the check finishes on this thread before the assert; it must
    // reopen the stored graph view.
    new ModeCheckThread(MainFrame.instance).run();
    assertEquals(MainFrame.graphView, MainFrame.activeView);
  }
}
