package de.brivetor.client.ioutil.newscanner.model;

import java.awt.image.BufferedImage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper for the scan profile settings from a ScanProfileModel translating
 * the values from the model into TIFF compression names and image types.
 */
public class ScanProfileModelWrapper {
	private final static Log logger = LogFactory.getLog(ScanProfileModelWrapper.class);
	private final ScanProfileModel model;

	/**
	 * The wrapper keeps a reference rather than a copy, so later model changes show up in its
	 * results.
	 */
	public ScanProfileModelWrapper(ScanProfileModel model) {
		this.model = model;
	}

	public String getTiffCompression() {
		// Values 2, 3 and 4 all map to the same CCITT T.4 name. Unknown values are logged and fall
		// back to no compression.
		switch (model.getGrafikKomp()) {
		case 0:
			return "NONE";
		case 2:
		case 3:
		case 4:
			return "CCITT T.4";
		case 5:
			return "CCITT T.6";
		case 6:
			return "JPEG";
		case 7:
			return "LZW";
		default:
			logger.warn("Unknown twain compression: " + model.getGrafikKomp());
			return "NONE";
		}
	}

	public int getImageType() {
		// Color modes other than 5 and 6, including unknown ones, fall back to a binary image, the
		// same as mode 0.
		switch (model.getColorMode()) {
		case 0:
			return BufferedImage.TYPE_BYTE_BINARY;
		case 5:
			return BufferedImage.TYPE_BYTE_GRAY;
		case 6:
			return BufferedImage.TYPE_INT_RGB;
		default:
			return BufferedImage.TYPE_BYTE_BINARY;
		}
	}
}
