/*
 * Turns a pipe-separated string of alternating descriptions and patterns into file-extension
 * filters and adds them to a file chooser. A string with an odd number of parts yields no filters
 * and a logged warning.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.guiutil.FileExtensionFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FileFilterFactory {
	private final String filter;

	FileFilterFactory(String filter) {
		this.filter = filter;
	}

	void addChoosableFileFilters(JFileChooser fileChooser) {
		for (FileExtensionFilter filter : createFilters()) {
			fileChooser.addChoosableFileFilter(filter);
		}
	}

	private FileExtensionFilter[] createFilters() {
		String[] array = filter.split("\\|");
		if (!isEven(array.length)) {
			logger.warn("Invalid array length: " + array.length);
			return new FileExtensionFilter[0];
		}
		
		List<FileExtensionFilter> filters = filters(array);
		return filters.toArray(new FileExtensionFilter[filters.size()]);
	}

	private boolean isEven(int length) {
		return (length % 2) == 0;
	}

	private List<FileExtensionFilter> filters(String[] array) {
		List<FileExtensionFilter> result = new ArrayList<>();
		// Parts are read in pairs, e.g. "Text|*.txt|Images|*.png" gives (Text, txt) and (Images,
		// png).
		for (int i=0; i < array.length; i+=2) {
			String description = array[i];
			String extension = extension(array[i+1]);
			result.add(new FileExtensionFilter(extension, description));
		}
		return result;
	}

	private String extension(String string) {
		// Only "*." followed by exactly three letters is accepted; anything else, such as *.jpeg
		// or *.*, becomes the extension ERROR.
		Matcher matcher = Pattern.compile("\\*\\.([A-Za-z]{3})").matcher(string);
		if (matcher.matches())
			return matcher.group(1);
		return "ERROR";
	}
	
	private static final Log logger = LogFactory.getLog(FileFilterFactory.class);
}
