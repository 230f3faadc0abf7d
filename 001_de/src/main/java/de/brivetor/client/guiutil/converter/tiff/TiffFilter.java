package de.brivetor.client.guiutil.converter.tiff;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.io.FilenameUtils;

/**
 * Filters the TIFF printer ouput directory, at the moment, it accepts only
 * "tif" or "tiff" extension
 */
public class TiffFilter implements FilenameFilter {
	private final String TIF_EXTENSION = "tif";
	private final String TIFF_EXTENSION = "tiff";

	@Override
	public boolean accept(File dir, String name) {
		// FilenameUtils.getExtension returns an empty string for names without a dot, so such
		// files are rejected, not treated as null.
		String extension = FilenameUtils.getExtension(name);
		// Matching ignores case, so "SCAN.TIF" and "scan.Tiff" are both accepted.
		return extension.equalsIgnoreCase(TIF_EXTENSION) || extension.equalsIgnoreCase(TIFF_EXTENSION);
	}
}
