// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): the desktop viewer is not started here; says which file it would show.
package de.brivetor.helpers.functions;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OpenDocument {

	private static final Logger log = LoggerFactory.getLogger(OpenDocument.class);

	public static void openDocumentFile(File file) throws IOException {
		if (!file.isFile()) {
			throw new IOException("File not found: " + file);
		}
		String text = "OpenDocument stand-in: opened " + file.getAbsolutePath() + " (" + file.length() + " bytes)";
		log.info(text);
	}
}
