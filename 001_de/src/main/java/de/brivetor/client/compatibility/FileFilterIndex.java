/*
 * Maps a numeric string to one of a file chooser's choosable filters. It returns null for an empty
 * string or an index outside 1 to count-1, so index 0 is never picked.
 */
package de.brivetor.client.compatibility;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.commons.lang3.StringUtils;

class FileFilterIndex {
	private final JFileChooser fileChooser;

	FileFilterIndex(JFileChooser fileChooser) {
		this.fileChooser = fileChooser;
	}

	FileFilter index(String filterIndex) {
		if (StringUtils.isEmpty(filterIndex))
			return null;
		
		int index = Integer.valueOf(filterIndex);
		if (!isValid(index))
			return null;
		
		return fileChooser.getChoosableFileFilters()[index];
	}

	private boolean isValid(int index) {
		return index >= 1 && index < fileChooser.getChoosableFileFilters().length;
	}
}
