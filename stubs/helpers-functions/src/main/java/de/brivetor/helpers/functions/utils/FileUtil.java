// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): file helpers.
package de.brivetor.helpers.functions.utils;

import java.io.File;
import java.util.List;

public class FileUtil {

	/** Deletes every file of the list that exists, read-only ones too. */
	public static void deleteAllFiles(List<File> files) {
		for (File file : files) {
			if (file.exists()) {
				file.setWritable(true);
				file.delete();
			}
		}
	}
}
