package com.brabeza.view;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The stored settings, kept with java.util.prefs under the user's node for this package. A setting that was
 * never stored, or was reset, reads as its default, the blank text. A blank key names no setting (the setting
 * names in this copy are hidden and blank), so nothing is stored under it: otherwise every such setting would
 * overwrite the others.
 */
public class AppSettings {

	/** False at start; SettingsDialog.actionPerformed flips it while MainFrame.toggleFlag is set. */
	public static boolean skipFlag = false;

	private static final Preferences store = Preferences.userNodeForPackage(AppSettings.class);

	/** @return the stored value of a setting, or its default */
	public static String get(String key) {
		// A key that was never stored or was removed reads as the blank text, never null.
		return store.get(key, "");
	}

	public static void set(String key, String value) {
		// A null key throws here, before the store is touched.
		if (key.length() > 0)
			store.put(key, value);
	}

	/** Restores the default of a setting. */
	public static void setDefault(String key) {
		// Removing a key that was never stored changes nothing.
		store.remove(key);
	}

	/** Writes the stored settings out. */
	public static void flush() {
		try {
			store.flush();
		} catch (BackingStoreException e) {
			Logger.log(Logger.WARNING, e.toString());
		}
	}
}
