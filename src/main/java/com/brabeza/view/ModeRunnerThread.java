/*
 * Thread that creates a ModeTask with false for the view matching the mode given to its
 * constructor. Without Messages.debugFlag it stops after the first matching case. With the flag
 * set, it runs every later case as well and then shows the message, which also appears when no
 * case matches.
 */
package com.brabeza.view;

class ModeRunnerThread extends Thread
{
  private final MainFrame owner;

  private final int mode;

  ModeRunnerThread(MainFrame owner, int mode)
  {
    this.owner = owner;
    this.mode = mode;
  }

  public void run()
  {
    boolean debug = Messages.debugFlag;
    // Unlike ModeCheckThread, case 8 comes before case 10 here, so in debug mode 11 reaches the
    // no-file view before the network view.
    switch (this.mode) {
    case 0:
      new ModeTask(false, MainFrame.taskSheet);
      if (!debug) {
    	  return;
      }
    case 11:
      new ModeTask(false, MainFrame.detailsView);
      if (!debug)
        return;
    case 8:
      new ModeTask(false, MainFrame.getNoFileView());
      if (!debug)
        return;
    case 10:
      new ModeTask(false, MainFrame.networkView);
      if (!debug)
        return;
    case 2:
      new ModeTask(false, MainFrame.usageView);
      if (!debug)
        return;
    case 3:
      new ModeTask(false, MainFrame.taskSheet);
      if (!debug)
        return;
    case 1:
      new ModeTask(false, MainFrame.ganttView);
      if (!debug)
        return;
    case 9:
      new ModeTask(false, MainFrame.graphView);
      if (!debug)
        return;
    case 4:
      new ModeTask(false, MainFrame.resourceSheet);
      if (!debug)
        return;
    }
    Dialogs.showMessage(message);
  }

  private static String message;

  static
  {
    // Decodes the message text.
    char[] data = ""
      .toCharArray();
    // Each character is XORed with a key picked by its index modulo 5, and the result is interned.
    for (int i = 0; i < data.length; i++) {
      char c;
      switch (i % 5) {
      case 0:
        c = '|'; break;
      case 1:
        c = ';'; break;
      case 2:
        c = 'Z'; break;
      case 3:
        c = 'A'; break;
      default:
        c = '8';
      }
      data[i] = ((char)(data[i] ^ c));
    }
    message = new String(data).intern();
  }
}
