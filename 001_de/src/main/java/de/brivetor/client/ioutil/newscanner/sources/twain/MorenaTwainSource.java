/*
 * Adapts the default TWAIN source from TwainManager to the AbstractScanSource contract. Most
 * setters forward their value unchanged to the wrapped source, setColorMode turns a mode into a
 * pixel type and bit depth pair, and setFrame divides pixel coordinates by the resolution.
 * scanImage reads one image into a MorenaImage, checks its size, picks a BufferedImage type and
 * metadata from a ScanProfileModel or from the image and this source, and returns the copy as a
 * WriteableImage. Every setting lands on the same wrapped source that scanImage reads from, and
 * that source is fixed at construction.
 */
package de.brivetor.client.ioutil.newscanner.sources.twain;

import SK.gnome.morena.MorenaImage;
import SK.gnome.twain.TwainManager;
import SK.gnome.twain.TwainSource;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelWrapper;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.tiff.ImageMetadata;
import de.brivetor.client.ioutil.tiff.WriteableImage;

import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public class MorenaTwainSource extends AbstractScanSource {

	private TwainSource	wrappedTwainSource;

	/**
	 * Any exception from TwainManager.getDefaultSource propagates, so no instance exists without a
	 * wrapped source.
	 */
	public MorenaTwainSource() throws Exception {
		wrappedTwainSource = TwainManager.getDefaultSource();
	}

	@Override
	public void setScanPreviewMode(boolean visible) {
		wrappedTwainSource.setVisible(visible);
	}

	public void maskUnsupportedCapabilityException(boolean masked) throws Exception {
		wrappedTwainSource.maskUnsupportedCapabilityException(masked);
	}
	
	public void maskBadValueException(boolean masked) throws Exception {
		wrappedTwainSource.maskBadValueException(masked);
	}
	
	@Override
	public void setBrightness(int brightness) throws Exception {
		wrappedTwainSource.setBrightness(brightness);
	}

	@Override
	public void setContrast(int contrast) throws Exception {
		wrappedTwainSource.setContrast(contrast);
	}

	@Override
	public void setThreshold(int threshold) throws Exception {
		wrappedTwainSource.setThreshold(threshold);
	}

	@Override
	public void setFeederEnabled(boolean enabled) throws Exception {
		wrappedTwainSource.setFeederEnabled(enabled);
	}

	@Override
	public void setTransferCount(int transferCount) throws Exception {
		wrappedTwainSource.setTransferCount(transferCount);
	}

	@Override
	public void setAutoFeed(boolean autoFeed) throws Exception {
		wrappedTwainSource.setAutoFeed(autoFeed);
	}

	@Override
	public void setDuplexEnabled(boolean enabled) throws Exception {
		wrappedTwainSource.setDuplexEnabled(enabled);
	}

	@Override
	public void setAutomaticDeskew(boolean enabled) throws Exception {
		wrappedTwainSource.setAutomaticDeskew(enabled);
	}

	@Override
	public void setJPEGQuality(int quality) throws Exception {
		wrappedTwainSource.setJPEGQuality(quality);
	}

	@Override
	public void setUnits(int units) throws Exception {
		wrappedTwainSource.setUnits(units);
	}

	@Override
	public void setResolution(double resolution) throws Exception {
		wrappedTwainSource.setResolution(resolution);
	}

	@Override
	public void setColorMode(int colorMode) throws Exception {
		// Each listed mode sets one pixel type and bit depth pair, and 10 and 11 share the same
		// pair. Any other value falls through the switch and leaves the source's settings
		// unchanged.
		switch (colorMode) {
			case 0:
				wrappedTwainSource.setPixelType(0);
				wrappedTwainSource.setBitDepth(1);
				break;
			case 5:
				wrappedTwainSource.setPixelType(1);
				wrappedTwainSource.setBitDepth(8);
				break;
			case 6:
				wrappedTwainSource.setPixelType(2);
				wrappedTwainSource.setBitDepth(24);
				break;
			case 10:
			case 11:
				wrappedTwainSource.setPixelType(3);
				wrappedTwainSource.setBitDepth(8);
				break;
		}
	}

	@Override
	public void setFrame(double resolution, int xOffset, int yOffset, int width, int height) throws Exception {
		// Each pixel value is divided by resolution, so at resolution 300 an xOffset of 600
		// becomes 2.0 and a width of 2550 becomes 8.5. A resolution of 0 gives infinite values, or
		// NaN for a zero value, which are passed on as they are.
		double xOffsetInches = xOffset / resolution;
		double yOffsetInches = yOffset / resolution;
		double widthInches = width / resolution;
		double heightInches = height / resolution;

		wrappedTwainSource.setFrame(xOffsetInches, yOffsetInches, widthInches, heightInches);
	}

	@Override
	public WriteableImage scanImage(ScanProfileModel model) throws Exception {
		MorenaImage image = new MorenaImage(wrappedTwainSource);

		// BufferedImage rejects non-positive dimensions, so a zero width or height is reported
		// here with its own message first.
		if (!isValidSize(image)) {
			throw new RuntimeException("Invalid scan image");
		}

		int imageType;
		ImageMetadata imageMetadata;

		// With a profile model, the type and metadata come from the model. Without one, the type
		// is guessed from the image's pixel size and the metadata is built from this source.
		if (model != null) {
			imageType = new ScanProfileModelWrapper(model).getImageType();
			imageMetadata = new ImageMetadata(model);
		} else {
			imageType = guessImageType(image);
			imageMetadata = new ImageMetadata(this);
		}

		BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), imageType);
		// Painting the AWT image at the origin copies the scanned pixels into the chosen image
		// type.
		bufferedImage.createGraphics().drawImage(Toolkit.getDefaultToolkit().createImage(image), 0, 0, null);

		return new WriteableImage(bufferedImage, imageMetadata);
	}

	private int guessImageType(MorenaImage image) {
		// A pixel size of 1 gives a binary image and 8 an indexed one; any other size, such as 24,
		// falls back to TYPE_INT_RGB.
		switch (image.getPixelSize()) {
			case (0x01):
				return BufferedImage.TYPE_BYTE_BINARY;
			case (0x08):
				return BufferedImage.TYPE_BYTE_INDEXED;
		}
		return BufferedImage.TYPE_INT_RGB;
	}

	private boolean isValidSize(MorenaImage image) {
		return image.getWidth() > 0 && image.getHeight() > 0;
	}

	@Override
	public boolean hasMoreImages() throws Exception {
		return wrappedTwainSource.hasMoreImages();
	}

	public double getActualXResolution() throws Exception {
		return wrappedTwainSource.getActualXResolution();
	}

	public double getActualYResolution() throws Exception {
		return wrappedTwainSource.getActualYResolution();
	}

	public int getActualBitsPerPixel() throws Exception {
		return wrappedTwainSource.getActualBitsPerPixel();
	}

}
