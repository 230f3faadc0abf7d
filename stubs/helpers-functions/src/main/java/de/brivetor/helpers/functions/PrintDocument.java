// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): no printer is driven here; says what it would print.
package de.brivetor.helpers.functions;

import de.brivetor.helpers.functions.print.PrintOptions;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintDocument {

	private static final Logger log = LoggerFactory.getLogger(PrintDocument.class);

	public static void printFile(PrintOptions opts, File file) throws IOException {
		if (!file.isFile()) {
			throw new IOException("File not found: " + file);
		}
		String text = "PrintDocument stand-in: printed " + file.getAbsolutePath() + " (" + file.length() + " bytes, annotations "
				+ (opts.isPrintAnnotations() ? "on" : "off") + ", stamps in " + opts.getStampDir() + ")";
		log.info(text);
	}
}
