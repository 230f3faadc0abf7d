/*
 * Decides whether the first page of the first file selected in the intray list is blank (mode 1)
 * or a separator page (mode 2). The algorithm is built from the connection options. The page image
 * and its DPI are read with an ImageIO reader from JAIHelper, and the image is converted to
 * monochrome before being passed to the algorithm. Every failure is logged and reported as false.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.function.FctStapleBySeparatingPages;
import de.brivetor.client.ioutil.tiff.BarRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.NoSeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;
import de.brivetor.client.navigation.NavigationViewNotFoundException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Evaluates the page check mode and checks the selected intray page.
 *
 */
class CheckPageMode {
	private static final Log logger = LogFactory.getLog(CheckPageMode.class);
	private static final int EMPTY_PAGE = 1;
	private static final int SEPARATOR_PAGE = 2;

	private final int mode;
	/**
	 * page and dpi are set by intrayPage and read right after in isSeparatorPage, so intrayPage
	 * must run first on each call.
	 */
	private BufferedImage page;
	private int dpi;

	CheckPageMode(final Int32 iMode) {
		mode = (int) iMode.getValue();
	}

	boolean isSeparatorPage(final Globals globals) {
		try {
			// The algorithm is chosen before the page is read. Any exception from either step
			// yields false.
			SeparatorPageRecognitionAlgorithm algorithm = algorithm(globals);
			intrayPage(globals);
			BufferedImage pageImage = FctStapleBySeparatingPages.convertMonochrome(page);
			return algorithm.isSeparatorPage(pageImage, dpi);
		} catch (Exception e) {
			logger.warn(e);
			return false;
		}
	}

	private void intrayPage(Globals globals) throws NavigationViewNotFoundException, IOException {
		// Only the first selected file is read; with nothing selected get(0) throws, which
		// isSeparatorPage turns into false.
		File intrayFile = globals.workspace.getInTrayList().getSelectedFiles().get(0);
		ImageReader reader = null;
		try (ImageInputStream iis = ImageIO.createImageInputStream(intrayFile)) {
			reader = JAIHelper.getReader(iis);
			reader.setInput(iis);
			// Only image index 0 is examined, so later pages of a multi-page file are ignored.
			page = reader.read(0);
			dpi = JAIHelper.getDPI(reader.getImageMetadata(0));
		} finally {
			// Disposes the reader even when reading fails; try-with-resources has already closed
			// the stream by this point.
			if (reader != null)
				reader.dispose();
		}
	}

	private SeparatorPageRecognitionAlgorithm algorithm(final Globals globals) {
		de.brivetor.client.ioutil.Options options = globals.workspace.getConnectionInfo().getOptions();
		BarRecognitionAlgorithm.Settings settings = new BarRecognitionAlgorithm.Settings(options);
		switch (mode) {
		case EMPTY_PAGE:
			return new BlankPageRecognitionAlgorithm(settings);
		case SEPARATOR_PAGE:
			return new BarRecognitionAlgorithm(settings);
		// Any mode other than 1 or 2 falls back to NoSeparatorPageRecognitionAlgorithm.
		default:
			return new NoSeparatorPageRecognitionAlgorithm();
		}
	}
}
