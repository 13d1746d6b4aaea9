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
    boolean bool = DebugFlags.debugFlag;
    switch (MainFrame.settings.getMode()) {
    case 0:
      new ModeTask(true, MainFrame.viewForMode0);
      if (!bool)
        return;
    case 11:
      new ModeTask(true, MainFrame.viewForMode11);
      if (!bool)
        return;
    case 10:
      new ModeTask(true, MainFrame.viewForMode10);
      if (!bool)
        return;
    case 8:
      new ModeTask(true, MainFrame.viewForMode8);
      if (!bool)
        return;
    case 2:
      new ModeTask(true, MainFrame.viewForMode2);
      if (!bool)
        return;
    case 3:
      new ModeTask(true, MainFrame.viewForMode3);
      if (!bool)
        return;
    case 1:
      new ModeTask(true, MainFrame.viewForMode1);
      if (!bool)
        return;
    case 9:
      new ModeTask(true, MainFrame.viewForMode9);
      if (!bool)
        return;
    case 4:
      new ModeTask(true, MainFrame.viewForMode4);
      if (!bool)
        return;
    }
    Dialogs.showMessage(tag);
  }

  private static String tag;

  static
  {
    // Decodes the message text.
    char[] f1 = "".toCharArray();
    for (int i = 0; i < f1.length; i++) {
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
      f1[i] = (char) (f1[i] ^ c);
    }
    tag = new String(f1).intern();
  }
}
