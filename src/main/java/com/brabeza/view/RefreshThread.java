/*
 * Loads the owner's data on this thread, then queues a DeferredTask on the Swing event thread;
 * getOwner lets that task reach the frame.
 */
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

    SwingUtilities.invokeLater(new DeferredTask(this));
  }

  static MainFrame getOwner(RefreshThread rt) {
    return rt.owner;
  }
}
