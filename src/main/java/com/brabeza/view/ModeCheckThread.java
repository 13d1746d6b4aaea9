/*
 * Background thread that creates a ModeTask with true for the view matching the mode in
 * MainFrame.settings. Without Messages.debugFlag it returns after the first matching case. With
 * the flag set, it falls through every later case and then shows the message. The message is also
 * shown when the mode matches no case.
 */
package com.brabeza.view;

class ModeCheckThread extends Thread
{
  private final MainFrame owner;

  ModeCheckThread(MainFrame owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    boolean debug = Messages.debugFlag;
    // The case order sets the fall-through chain; for example, mode 2 in debug goes on to the
    // usage view, the task sheet, the Gantt view, the graph view and the resource sheet.
    switch (MainFrame.settings.getMode()) {
    case 0:
      new ModeTask(true, MainFrame.taskSheet);
      if (!debug)
        return;
    case 11:
      new ModeTask(true, MainFrame.detailsView);
      if (!debug)
        return;
    case 10:
      new ModeTask(true, MainFrame.networkView);
      if (!debug)
        return;
    case 8:
      new ModeTask(true, MainFrame.getNoFileView());
      if (!debug)
        return;
    case 2:
      new ModeTask(true, MainFrame.usageView);
      if (!debug)
        return;
    case 3:
      new ModeTask(true, MainFrame.taskSheet);
      if (!debug)
        return;
    case 1:
      new ModeTask(true, MainFrame.ganttView);
      if (!debug)
        return;
    case 9:
      new ModeTask(true, MainFrame.graphView);
      if (!debug)
        return;
    case 4:
      new ModeTask(true, MainFrame.resourceSheet);
      if (!debug)
        return;
    }
    Dialogs.showMessage(message);
  }

  private static String message;

  static
  {
    // Decodes the message text.
    char[] chars = "".toCharArray();
    // Decodes the same way as the other message classes: each character is XORed with a key picked
    // by its index modulo 5.
    for (int i = 0; i < chars.length; i++) {
      char c;
      switch (i % 5) {
      case 0:
        c = 103; break;
      case 1:
        c = 15; break;
      case 2:
        c = 100; break;
      case 3:
        c = 30; break;
      default:
        c = 126;
      }
      chars[i] = (char) (chars[i] ^ c);
    }
    message = new String(chars).intern();
  }
}
