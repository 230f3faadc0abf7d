/*
 * Sets out the contract a scanner backend fulfils: callers pass scan settings through the setters,
 * then call scanImage once per page to get a WriteableImage, and call hasMoreImages to learn
 * whether another page is still to come. Every setter except setScanPreviewMode may throw, and a
 * subclass may ignore settings its backend does not use.
 */
package de.brivetor.client.ioutil.newscanner.sources;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.tiff.WriteableImage;

public abstract class AbstractScanSource {
	public abstract void setScanPreviewMode(boolean scanPreviewMode);

	public abstract void setBrightness(int brightness) throws Exception;
	
	public abstract void setContrast(int contrast) throws Exception;
	
	public abstract void setThreshold(int threshold) throws Exception;

	public abstract void setFeederEnabled(boolean feederEnabled) throws Exception;
	
	public abstract void setTransferCount(int transferCount) throws Exception;
	
	public abstract void setAutoFeed(boolean automaticFeed) throws Exception;

	public abstract void setDuplexEnabled(boolean duplexEnabled) throws Exception;
	
	public abstract void setAutomaticDeskew(boolean automaticDeskew) throws Exception;
	
	public abstract void setJPEGQuality(int jPEGQuality) throws Exception;
	
	public abstract void setUnits(int units) throws Exception;
	
	public abstract void setResolution(double resolution) throws Exception;
	
	/**
	 * Takes a resolution next to the frame's offsets and size, so a backend can turn the frame
	 * values into its own units.
	 */
	public abstract void setFrame(double resolution, int xRes, int yRes, int width, int height) throws Exception;

	public abstract boolean hasMoreImages() throws Exception;

	public abstract void setColorMode(int colorMode) throws Exception;

	/**
	 * The profile passed in decides how the returned page is built, for example its image type.
	 */
	public abstract WriteableImage scanImage(ScanProfileModel initScanProfileModel) throws Exception;
}
