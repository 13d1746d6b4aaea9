/*
 * A Runnable that, when run, hands the owner obtained from RefreshThread.getOwner to
 * ChartSettings.applyUpdate.
 */
package com.brabeza.view;

class DeferredTask implements Runnable {
    private final RefreshThread owner;

    DeferredTask(RefreshThread owner) {
        this.owner = owner;
    }

    public void run() {
        ChartSettings.applyUpdate(RefreshThread.getOwner(owner));
    }
}
