// Stand-in for the outside library com.brabeza.steelj: it hands the reading of project files to MPXJ
// (net.sf.mpxj 9.8.3, UniversalProjectReader; java.util.Date API).
package com.brabeza.steelj;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

/**
 * The notes of a task: MPXJ gives them as plain text, so the objects in them are the links the text holds:
 * a file: link or an absolute path links to a file, any other address (http://...) is an object that does not.
 */
public class SteelJTaskNotes {

	private final String notes;
	private final ArrayList objects = new ArrayList();

	SteelJTaskNotes(String notes) {
		this.notes = notes == null ? "" : notes;
		String[] words = this.notes.split("\\s+");
		for (int i = 0; i < words.length; i++) {
			String word = words[i].replaceAll("^[\"'<(\\[]+|[\"'>)\\],;.]+$", "");
			if (word.startsWith("file:"))
				objects.add(new EmbeddedObject(filePath(word), true));
			else if (word.matches("/.+|[A-Za-z]:[\\\\/].*|\\\\\\\\.+"))
				objects.add(new EmbeddedObject(word, true));
			else if (word.matches("[A-Za-z][A-Za-z0-9+.-]*://.+"))
				objects.add(new EmbeddedObject(word, false));
		}
	}

	private static String filePath(String link) {
		try {
			return new File(new URI(link)).getPath();
		} catch (Exception e) {
			return link.substring(5).replaceFirst("^//", "");
		}
	}

	public Collection getEmbeddedObjects() {
		return objects;
	}

	public int getLinkedFileCount() {
		int count = 0;
		for (int i = 0; i < objects.size(); i++)
			if (((EmbeddedObject) objects.get(i)).isLinkToFile())
				count++;
		return count;
	}

	public String getNotes() {
		return notes;
	}

	/**
	 * One object in the notes: a link to a file (its path) or another address.
	 */
	public static class EmbeddedObject {

		private final String name;
		private final boolean linkToFile;

		EmbeddedObject(String name, boolean linkToFile) {
			this.name = name;
			this.linkToFile = linkToFile;
		}

		public boolean isLinkToFile() {
			return linkToFile;
		}

		public String getObjectFileName() {
			return name;
		}
	}
}
