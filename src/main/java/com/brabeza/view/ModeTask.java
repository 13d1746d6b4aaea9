package com.brabeza.view;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Makes the view of a mode current, on the event thread. The start check waits until the view is shown;
 * a change of mode does not.
 */
public class ModeTask implements Runnable {

	private final Tab view;

	public ModeTask(boolean wait, Tab view) {
		this.view = view;
		// invokeAndWait throws on the event thread, so there the view is shown directly. An
		// interrupt while waiting is passed on by restoring the flag.
		if (!wait)
			SwingUtilities.invokeLater(this);
		else if (SwingUtilities.isEventDispatchThread())
			run();
		else {
			try {
				SwingUtilities.invokeAndWait(this);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				Logger.error(e.getCause().toString());
			}
		}
	}

	public void run() {
		if (null != view)
			MainFrame.showView(view);
	}
}
