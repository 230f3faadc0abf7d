// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): the desktop editor is not started here; says which file it would open for editing.
package de.brivetor.helpers.functions;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditDocument {

	private static final Logger log = LoggerFactory.getLogger(EditDocument.class);

	public static void editFile(File file) throws IOException {
		if (!file.isFile()) {
			throw new IOException("File not found: " + file);
		}
		String text = "EditDocument stand-in: opened for editing " + file.getAbsolutePath() + " (" + file.length() + " bytes)";
		log.info(text);
	}
}
