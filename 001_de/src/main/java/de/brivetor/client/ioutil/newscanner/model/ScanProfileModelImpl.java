/*
 * Holds one scan profile as mutable fields behind the ScanProfileModel accessors. Field
 * initializers set the defaults, and the constructor then derives the pixel width and height from
 * the default scanner format and resolution. Most setters store their argument unchecked;
 * setGrafikKompValue falls back to 60 outside 1..100, and getMeasurementUnit turns a null unit
 * into pixels on first read. Equality and hash code cover every setting except the measurement
 * unit, so a clone compares equal to its source until one of them changes.
 */
package de.brivetor.client.ioutil.newscanner.model;

import de.brivetor.client.ioutil.newscanner.constants.MeasurementUnits;
import de.brivetor.client.ioutil.newscanner.helper.PageFormat;

import java.awt.Dimension;

import org.apache.commons.lang3.StringUtils;

public class ScanProfileModelImpl implements ScanProfileModel {
	
	/**
	 * The constructor passes this default, with scannerFormat, to PageFormat to size the scan
	 * area; a later setResolution does not resize width and height.
	 */
	private int resolution = 300;
	private int colorMode = 0;
	private int xOffset;
	private int yOffset;
	private int width;
	private int height;
	private int brightness;
	private int contrast;
	private int threshold = 127;
	private boolean useAutomaticDocumentFeeder;
	/**
	 * No initializer, so it is null until the constructor replaces it.
	 */
	private String profileName;
	private int scannerFormat = 1;
	private int grafikFormat;
	/**
	 * Field initializers run in declaration order and colorMode is already 0 here, so this yields
	 * 5 for each new instance; setColorMode does not recompute it.
	 */
	private int grafikKomp = (colorMode == 0) ? 5 : (colorMode == 6) ? 6 : 7;
	/**
	 * Same value as the fallback setGrafikKompValue stores for out-of-range input.
	 */
	private int grafikKompValue = 60;
	private int concatPages;
	private boolean duplex;
	private boolean delBlank;
	private int useTrenn;
	private boolean autoDeskew;
	private boolean improvedsw;
	/**
	 * Starts with millimeter, the unit the measurement unit box shows first; the unit is not stored
	 * with a profile.
	 */
	private String measurementUnit = MeasurementUnits.MILLIMETER;
	private int userId;
	private boolean optionsGroupProfile;
	private boolean autoSeparation;
	/**
	 * Its setter does not check the value, so zero or a negative count is stored as given.
	 */
	private int autoSeparationPages = 3;

	/**
	 * Runs after the field initializers, so it sees scannerFormat 1 and resolution 300.
	 */
	public ScanProfileModelImpl() {
		// Dimension keeps int fields, so the double from getWidth and getHeight converts back to
		// int without loss.
		Dimension pageFormat = new PageFormat().getPixelSize(scannerFormat, resolution);
		setWidth((int) pageFormat.getWidth());
		setHeight((int) pageFormat.getHeight());

		// profileName has no initializer, so isEmpty is true on every construction and each new
		// profile starts named by a single space.
		if (StringUtils.isEmpty(profileName)) {
			profileName = " ";
		}
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getResolution()
	 */
	public int getResolution() {
		return resolution;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setResolution(int)
	 */
	public void setResolution(int resolution) {
		// Width and height are not recalculated here; they keep the constructor's or the last set
		// values.
		this.resolution = resolution;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getColorMode()
	 */
	public int getColorMode() {
		return colorMode;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setColorMode(int)
	 */
	public void setColorMode(int colorMode) {
		// grafikKomp is not touched here; it keeps its own value until setGrafikKomp is called.
		this.colorMode = colorMode;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getXOffset()
	 */
	public int getXOffset() {
		return xOffset;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setXOffset(int)
	 */
	public void setXOffset(int offset) {
		this.xOffset = offset;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getYOffset()
	 */
	public int getYOffset() {
		return yOffset;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setYOffset(int)
	 */
	public void setYOffset(int offset) {
		this.yOffset = offset;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getWidth()
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setWidth(int)
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getHeight()
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setHeight(int)
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getBrightness()
	 */
	public int getBrightness() {
		return brightness;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setBrightness(int)
	 */
	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getContrast()
	 */
	public int getContrast() {
		return contrast;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setContrast(int)
	 */
	public void setContrast(int contrast) {
		this.contrast = contrast;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#isUseAutomaticDocumentFeeder()
	 */
	public boolean isUseAutomaticDocumentFeeder() {
		return useAutomaticDocumentFeeder;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setUseAutomaticDocumentFeeder(boolean)
	 */
	public void setUseAutomaticDocumentFeeder(boolean useAutomaticDocumentFeeder) {
		this.useAutomaticDocumentFeeder = useAutomaticDocumentFeeder;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getProfileName()
	 */
	public String getProfileName() {
		return profileName;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setProfileName(String)
	 */
	public void setProfileName(String name) {
		// null is stored as given; toString then returns null, and equals and hashCode both handle
		// a null name.
		this.profileName = name;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getScannerFormat()
	 */
	public int getScannerFormat() {
		return scannerFormat;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setScannerFormat(int)
	 */
	public void setScannerFormat(int scannerFormat) {
		// Like setResolution, this does not recompute width and height.
		this.scannerFormat = scannerFormat;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getGrafikFormat()
	 */
	public int getGrafikFormat() {
		return grafikFormat;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setGrafikFormat(int)
	 */
	public void setGrafikFormat(int grafikFormat) {
		this.grafikFormat = grafikFormat;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getGrafikKomp()
	 */
	public int getGrafikKomp() {
		return grafikKomp;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setGrafikKomp(int)
	 */
	public void setGrafikKomp(int grafikKomp) {
		this.grafikKomp = grafikKomp;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getGrafikKompValue()
	 */
	public int getGrafikKompValue() {
		return grafikKompValue;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setGrafikKompValue(int)
	 */
	public void setGrafikKompValue(int grafikKompValue) {
		// Example: 0 or 101 becomes 60, while 1 and 100 are kept; the parameter is overwritten, so
		// the caller gets no exception.
		if (grafikKompValue < 1 || grafikKompValue > 100){
			grafikKompValue=60;
		}
		this.grafikKompValue = grafikKompValue;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getConcatPages()
	 */
	public int getConcatPages() {
		return concatPages;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setConcatPages(int)
	 */
	public void setConcatPages(int concatPages) {
		this.concatPages = concatPages;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#isDuplex()
	 */
	public boolean isDuplex() {
		return duplex;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setDuplex(boolean)
	 */
	public void setDuplex(boolean duplex) {
		this.duplex = duplex;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#isDelBlank()
	 */
	public boolean isDelBlank() {
		return delBlank;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setDelBlank(boolean)
	 */
	public void setDelBlank(boolean delBlank) {
		this.delBlank = delBlank;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getUseTrenn()
	 */
	public int getUseTrenn() {
		return useTrenn;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setUseTrenn(int)
	 */
	public void setUseTrenn(int useTrenn) {
		this.useTrenn = useTrenn;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#isAutoDeskew()
	 */
	public boolean isAutoDeskew() {
		return autoDeskew;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setAutoDeskew(boolean)
	 */
	public void setAutoDeskew(boolean autoDeskew) {
		this.autoDeskew = autoDeskew;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#isImprovedsw()
	 */
	public boolean isImprovedsw() {
		return improvedsw;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setImprovedsw(boolean)
	 */
	public void setImprovedsw(boolean improvedsw) {
		this.improvedsw = improvedsw;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getThreshold()
	 */
	public int getThreshold() {
		return threshold;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setThreshold(int)
	 */
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#setMeasurementUnit(String)
	 */
	public void setMeasurementUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#getMeasurementUnit()
	 */
	public String getMeasurementUnit() {
		// The initializer gives millimeter, so null appears only after setMeasurementUnit(null);
		// this read then stores pixel in the field, and later reads return pixel as well.
		if (measurementUnit == null) {
			measurementUnit = MeasurementUnits.PIXEL;
		}
		return measurementUnit;
	}

	@Override
	public int getUserId() {
		return userId;
	}

	@Override
	public void setUserId(int userId) {
		this.userId = userId;
	}

	@Override
	public boolean isOptionsGroupProfile() {
		return optionsGroupProfile;
	}

	@Override
	public void setOptionsGroupProfile(boolean optionsGroupProfile) {
		this.optionsGroupProfile = optionsGroupProfile;
	}

	@Override
	public void setAutoSeparation(boolean autoSeparation) {
		this.autoSeparation = autoSeparation;
	}

	@Override
	public boolean isAutoSeparation() {
		return autoSeparation;
	}
	
	/**
	 * Tells whether the configured graphics format is the single page
	 * file format (format 4).
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isSinglePageFileFormat() {		
		// Only grafikFormat is read; no other setting changes the answer.
		return grafikFormat == 4;
	}

	@Override
	public void setAutoSeparationPages(int pages) {
		autoSeparationPages = pages;
	}

	@Override
	public int getAutoSeparationPages() {
		return autoSeparationPages;
	}

	@Override
	public String toString() {
		// Names of up to 50 characters are returned unchanged; a 60-character name becomes its
		// first 47 characters followed by three dots, and a null name gives null.
		return StringUtils.abbreviate(getProfileName(), 50);
	}

	/**
	 * @see de.brivetor.client.ioutil.newscanner.model.ScanProfileModel#clone()
	 */
	@Override
	public ScanProfileModel clone() throws CloneNotSupportedException {		
		// Object.clone copies each field, so the clone shares the profileName reference. The class
		// reaches Cloneable through ScanProfileModel, so Object.clone does not throw here.
		return (ScanProfileModel) super.clone();
	}

	@Override
	public int hashCode() {
		// Folds each setting in as result = 31 * result + value, starting from 1, and booleans add
		// 1231 or 1237 as Boolean.hashCode does. It reads the same fields as equals and leaves out
		// measurementUnit, so the hash stays the same when only the unit changes.
		final int prime = 31;
		int result = 1;
		result = prime * result + (autoDeskew ? 1231 : 1237);
		result = prime * result + brightness;
		result = prime * result + colorMode;
		result = prime * result + concatPages;
		result = prime * result + contrast;
		result = prime * result + (delBlank ? 1231 : 1237);
		result = prime * result + (duplex ? 1231 : 1237);
		result = prime * result + grafikFormat;
		result = prime * result + grafikKomp;
		result = prime * result + grafikKompValue;
		result = prime * result + height;
		result = prime * result + (improvedsw ? 1231 : 1237);
		result = prime * result + (optionsGroupProfile ? 1231 : 1237);
		// A null name adds 0, matching the null branch in equals.
		result = prime * result + ((profileName == null) ? 0 : profileName.hashCode());
		result = prime * result + resolution;
		result = prime * result + scannerFormat;
		result = prime * result + threshold;
		result = prime * result + (useAutomaticDocumentFeeder ? 1231 : 1237);
		result = prime * result + useTrenn;
		result = prime * result + userId;
		result = prime * result + width;
		result = prime * result + xOffset;
		result = prime * result + yOffset;
		result = prime * result + (autoSeparation ? 1231 : 1237);
		result = prime * result + autoSeparationPages;
		return result;
	}

	/**
	 * Compares exactly the fields hashCode reads, one by one, and returns false at the first
	 * difference.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// ScanProfileModelImpl, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		ScanProfileModelImpl other = (ScanProfileModelImpl) obj;
		if (autoDeskew != other.autoDeskew)
			return false;
		if (brightness != other.brightness)
			return false;
		if (colorMode != other.colorMode)
			return false;
		if (concatPages != other.concatPages)
			return false;
		if (contrast != other.contrast)
			return false;
		if (delBlank != other.delBlank)
			return false;
		if (duplex != other.duplex)
			return false;
		if (grafikFormat != other.grafikFormat)
			return false;
		if (grafikKomp != other.grafikKomp)
			return false;
		if (grafikKompValue != other.grafikKompValue)
			return false;
		if (height != other.height)
			return false;
		if (improvedsw != other.improvedsw)
			return false;
		if (optionsGroupProfile != other.optionsGroupProfile)
			return false;
		// Two null names count as equal; a null name never equals a non-null one.
		if (profileName == null) {
			if (other.profileName != null)
				return false;
		} else if (!profileName.equals(other.profileName))
			return false;
		if (resolution != other.resolution)
			return false;
		if (scannerFormat != other.scannerFormat)
			return false;
		if (threshold != other.threshold)
			return false;
		if (useAutomaticDocumentFeeder != other.useAutomaticDocumentFeeder)
			return false;
		if (useTrenn != other.useTrenn)
			return false;
		if (userId != other.userId)
			return false;
		if (width != other.width)
			return false;
		if (xOffset != other.xOffset)
			return false;
		if (yOffset != other.yOffset)
			return false;
		if (autoSeparation != other.autoSeparation)
			return false;
		if (autoSeparationPages != other.autoSeparationPages)
			return false;
		return true;
	}
	
	
}
