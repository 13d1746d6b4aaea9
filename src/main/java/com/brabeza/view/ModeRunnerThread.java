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
    boolean bool = DebugFlags.debugFlag;
    switch (this.mode) {
    case 0:
      new ModeTask(false, MainFrame.viewForMode0);
      if (!bool) {
    	  return;
      }
    case 11:
      new ModeTask(false, MainFrame.viewForMode11);
      if (!bool)
        return;
    case 8:
      new ModeTask(false, MainFrame.viewForMode8);
      if (!bool)
        return;
    case 10:
      new ModeTask(false, MainFrame.viewForMode10);
      if (!bool)
        return;
    case 2:
      new ModeTask(false, MainFrame.viewForMode2);
      if (!bool)
        return;
    case 3:
      new ModeTask(false, MainFrame.viewForMode3);
      if (!bool)
        return;
    case 1:
      new ModeTask(false, MainFrame.viewForMode1);
      if (!bool)
        return;
    case 9:
      new ModeTask(false, MainFrame.viewForMode9);
      if (!bool)
        return;
    case 4:
      new ModeTask(false, MainFrame.viewForMode4);
      if (!bool)
        return;
    }
    Dialogs.showMessage(tag);
  }

  private static String tag;

  static
  {
    // Decodes the message text.
    char[] data = ""
      .toCharArray();
    for (int l = 0; l < data.length; l++) {
      char c;
      switch (l % 5) {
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
      data[l] = ((char)(data[l] ^ c));
    }
    tag = new String(data).intern();
  }
}
