/*
 * Checks task search on the project opened once in the main window: the search manager's matches
 * for each search type, the results page the search field opens, its highlights and links, and the
 * messages shown when nothing is found or no file is open. search drives the field the way a user
 * does, setting the text and the type on the event thread and firing the field's action. All tests
 * share that window, its database and its active view.
 */
package com.brabeza.view;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;

import org.junit.BeforeClass;
import org.junit.Test;

public class SearchTest {

  // the main window with the test project open
  @BeforeClass
  public static void openProject() throws Exception {
    TestProjects.openInMainFrame(TestProjects.write().getPath());
  }

  private static String names(Vector hits) {
    String names = "";
    for (Object hit : hits)
      names += ((SearchManager.Hit) hit).task.get(1) + " ";
    return names.trim();
  }

  // types the words in the search field, picks the type and presses Enter
  private static void search(String typed, int type) throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      MainFrame.searchField.setText(typed);
      MainFrame.instance.searchTypeCombo.setSelectedIndex(type);
      MainFrame.searchField.postActionEvent();
    });
  }

  private static JEditorPane resultsPage() {
    return (JEditorPane) ((JScrollPane) MainFrame.activeView.getComponent()).getViewport().getView();
  }

  @Test
  public void eachSearchTypeFindsTheTasksHoldingAllWords() {
    SearchManager manager = MainFrame.database.getSearchManager();
    // Case is ignored, as CODE finds Code; type 1 matches assigned resources, as bob finds only
    // Test; every word must be in one task, so design code finds nothing.
    assertEquals("Code", names(manager.search("CODE", 0, true)));
    assertEquals("Test", names(manager.search("bob", 1, true)));
    assertEquals("Design Code Test", names(manager.search("ann", 1, true)));
    assertEquals("Design", names(manager.search("notes design", 2, true)));
    assertEquals("", names(manager.search("design code", 0, true)));
    assertEquals("", names(manager.search("build", 0, false)));
  }

  @Test
  public void searchStripsPunctuationHighlightsTheWordsAndALinkShowsItsTask() throws Exception {
    // The quotes and comma are stripped to leave an, found three times on the page; each mark
    // spans two characters whatever their case.
    search("\"an,\"", 1);
    assertTrue(MainFrame.activeView instanceof Pager);
    JEditorPane page = resultsPage();
    Highlighter.Highlight[] marks = page.getHighlighter().getHighlights();
    assertEquals(3, marks.length);
    for (Highlighter.Highlight mark : marks)
      assertEquals("an", page.getText(mark.getStartOffset(), 2).toLowerCase());

    search("Code", 0);
    page = resultsPage();
    // One past the start of the first Code falls inside its link; following it must select that
    // task in the network view.
    int link = page.getText(0, page.getDocument().getLength()).indexOf("Code") + 1;
    SwingUtilities.invokeAndWait(() -> ((Pager) MainFrame.activeView).follow(link));
    assertEquals("Code", MainFrame.networkView.getSelectedTask().get(1));
  }

  @Test
  public void noHitsOrNoFileShowTheStatusMessageOnly() throws Exception {
    Tab before = MainFrame.activeView;
    Dialogs.lastMessage = null;
    search("zzz", 0);
    assertNotNull(Dialogs.lastMessage);
    // The active view must not change to a results page.
    assertSame(before, MainFrame.activeView);

    ProjectDatabase open = MainFrame.database;
    // Clearing the database stands for no open file; finally puts it back so later tests still
    // have one even if search throws.
    MainFrame.database = null;
    Dialogs.lastMessage = null;
    try {
      search("Code", 0);
    } finally {
      MainFrame.database = open;
    }
    assertNotNull(Dialogs.lastMessage);
    assertSame(before, MainFrame.activeView);
  }
}
