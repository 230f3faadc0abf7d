/*
 * Picks one part of a file path by a numeric mode: 1 gives the absolute directory with its
 * trailing separator, 2 the file name, and 3 the extension. Any other mode logs a warning and
 * yields an empty string rather than failing.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class SplitFileNameMode {
	private static final Log logger = LogFactory.getLog(SplitFileNameMode.class);
	private static final int DISK_AND_PATH = 1;
	private static final int FILE_NAME = 2;
	private static final int FILE_EXTENSION = 3;
	private final int mode;

	SplitFileNameMode(Int32 mode) {
		this.mode = (int) mode.getValue();
	}

	String split(File file) {
		if (mode == DISK_AND_PATH) {
			// The path is made absolute first, so a relative path is resolved against the working
			// directory before its directory part is taken.
			return FilenameUtils.getFullPath(file.getAbsolutePath());
		} else if (mode == FILE_NAME) {
			return file.getName();
		} else if (mode == FILE_EXTENSION) {
			return extension(file);
		} else {
			logger.warn("Invalid mode: " + mode);
			return "";
		}
	}

	private String extension(File file) {
		String fileName = file.getName();
		// The last dot decides, and the dot is kept: "report.tar.gz" gives ".gz", while "README"
		// has no dot and gives "".
		int index = fileName.lastIndexOf(".");
		if (index < 0) {
			return "";
		}
		return fileName.substring(index);
	}
}
