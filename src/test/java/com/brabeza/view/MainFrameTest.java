package com.brabeza.view;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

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
    assertEquals("[, Ann, Bob]", MainFrame.graphView.getKeys().toString());
    assertEquals(5, MainFrame.networkView.getCoordinates().size());
    assertEquals(5, MainFrame.getWorkspace().getTaskSource().getRowCount());

    SwingUtilities.invokeAndWait(() -> new CloseAction(MainFrame.instance, "", null).actionPerformed(null));
    assertNull(MainFrame.db);
    assertTrue(SteelJFile.getAllTasks().isEmpty());
    assertEquals(8, MainFrame.activeView.getViewId());
    assertEquals(0, MainFrame.networkView.getCoordinates().size());
  }

  @Test
  public void aFileThatIsNoProjectShowsAnError() throws Exception {
    File bad = File.createTempFile("notes", ".mpp");
    bad.deleteOnExit();
    Files.write(bad.toPath(), "not a schedule".getBytes());
    Dialogs.lastMessage = null;
    TestProjects.openInMainFrame(bad.getPath());
    assertNull(MainFrame.db);
    assertNotNull(Dialogs.lastMessage);
    assertEquals(8, MainFrame.activeView.getViewId());
  }
}
