package com.brabeza.view;

import java.awt.Component;

/**
 * Stand-in for the licence check: it takes the key typed or pasted in the key dialog (InputDialog) and
 * refuses it, always. No key is made or checked and nothing in the program is unlocked.
 */
public class LicenceCheck {

	/**
	 * Shows the key dialog and, unless it is cancelled, refuses the key entered.
	 *
	 * @return false: no key is accepted
	 */
	public static boolean enterKey(Component parent) {
		InputDialog.show(parent, false, false);
		if (1 == InputDialog.result)
			Dialogs.showError("This key is not accepted: " + InputDialog.getEnteredText());
		return false;
	}
}
