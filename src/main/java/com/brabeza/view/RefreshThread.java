package com.brabeza.view;

import javax.swing.SwingUtilities;

class RefreshThread extends Thread
{
  private final MainFrame owner;

  RefreshThread(MainFrame owner)
  {
    this.owner = owner;
  }

  public void run()
  {
    this.owner.loadData();

    Runnable g = new DeferredTask(this);
    SwingUtilities.invokeLater(g);
  }

  static MainFrame getOwner(RefreshThread rt) {
    return rt.owner;
  }
}
