package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.StackWriter;
import de.brivetor.client.ioutil.tiff.FilenameIterator;
import de.brivetor.client.ioutil.tiff.ImageIterator;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.WriteableImage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides an object oriented interface to the Split methods.
 *
 */
class TiffFile {

	/**
	 * Splits a multi-page TIFF into several files and returns their names joined by pilcrows.
	 */
	private static final Log logger = LogFactory.getLog(TiffFile.class);
	
	private final static String FILENAME_SEPERATOR = "\u00B6";
	
	private final File tiffFile;
	
	TiffFile(BStr sFileName) {
		tiffFile = new File(sFileName.getValue());
	}
	
	/**
	 * A separator page closes the current stack before being written, so it starts the next file
	 * when included and is dropped otherwise. Skipped blank pages never reach the separator test.
	 */
	String split(SeparatorPageRecognitionAlgorithm algorithm, Leerseite leerseite) throws IOException {
		FilenameIterator filenameIterator = new FilenameIterator(tiffFile);
		StackWriter stackWriter = new StackWriter(filenameIterator);
		for (WriteableImage image : new ImageIterator(tiffFile)) {
			if (leerseite.skip(image)) {
				continue;
			}
			boolean isSeparatorPage = image.isSeparatorPage(algorithm);
			if (isSeparatorPage) {
				stackWriter.close();
			}
			if (isSeparatorPage && !algorithm.isIncludeSeparatorPage()) {
				continue;
			}
			stackWriter.write(image);
		}
		stackWriter.close();
		return toString(stackWriter.getFiles());
	}

	/**
	 * Writes every page that is not skipped into a single stack; errors on close are only logged,
	 * so the file list is still returned.
	 */
	String split(Leerseite leerseite) throws IOException {
		FilenameIterator filenameIterator = new FilenameIterator(tiffFile);
		StackWriter stackWriter = null;
		try {
			stackWriter = new StackWriter(filenameIterator);
			for (WriteableImage image : new ImageIterator(tiffFile)) {
				if (leerseite.skip(image)) {
					continue;
				}
				stackWriter.write(image);
			}
		} finally {
			if (stackWriter != null) {
				try {
					stackWriter.close();
				} catch (IOException exc) {
					logger.warn("error closing writer:", exc);
				}
			}
		}
		return toString(stackWriter.getFiles());
	}
	
	private String toString(List<File> files) {
		return StringUtils.join(files.iterator(), FILENAME_SEPERATOR);
	}

}
