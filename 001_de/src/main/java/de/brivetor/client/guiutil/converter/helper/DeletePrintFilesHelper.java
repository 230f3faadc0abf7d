package de.brivetor.client.guiutil.converter.helper;

import java.io.File;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes the files a virtual printer wrote once they have been taken over; a file that cannot be
 * deleted now is deleted when the client exits.
 */
public class DeletePrintFilesHelper {

	private static final Log log = LogFactory.getLog(DeletePrintFilesHelper.class);

	private DeletePrintFilesHelper() {
	}

	public static void deletePrintFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (!file.delete()) {
			log.info("print file not deleted now, deleted on exit: " + file);
			file.deleteOnExit();
		}
	}

	public static void deletePrintFiles(Collection<File> files) {
		for (File file : files) {
			deletePrintFile(file);
		}
	}
}
