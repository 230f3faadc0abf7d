/*
 * Declares the settings of one scan profile, mostly as getter and setter pairs over ints, booleans
 * and strings. It extends Cloneable and narrows clone to return this interface, so an
 * implementation can copy itself through Object.clone without callers casting.
 * isSinglePageFileFormat is the one query without a matching setter.
 */
package de.brivetor.client.ioutil.newscanner.model;

public interface ScanProfileModel extends Cloneable{

	int getResolution();

	void setResolution(int resolution);

	int getColorMode();

	void setColorMode(int colorMode);

	int getXOffset();

	void setXOffset(int offset);

	int getYOffset();

	void setYOffset(int offset);

	int getWidth();

	void setWidth(int width);

	int getHeight();

	void setHeight(int height);

	int getBrightness();

	void setBrightness(int brightness);

	int getContrast();

	void setContrast(int contrast);

	boolean isUseAutomaticDocumentFeeder();

	void setUseAutomaticDocumentFeeder(boolean useAutomaticDocumentFeeder);

	String getProfileName();

	void setProfileName(String name);

	int getScannerFormat();

	void setScannerFormat(int scannerFormat);

	int getGrafikFormat();

	void setGrafikFormat(int grafikFormat);

	int getGrafikKomp();

	void setGrafikKomp(int grafikKomp);

	int getGrafikKompValue();

	/**
	 * 
	 * @param grafikKompValue
	 *            [1..100]
	 */
	void setGrafikKompValue(int grafikKompValue);

	int getConcatPages();

	void setConcatPages(int concatPages);

	boolean isDuplex();

	void setDuplex(boolean duplex);

	boolean isDelBlank();

	void setDelBlank(boolean delBlank);

	int getUseTrenn();

	void setUseTrenn(int useTrenn);

	boolean isAutoDeskew();

	void setAutoDeskew(boolean autoDeskew);

	boolean isImprovedsw();

	void setImprovedsw(boolean improvedsw);

	int getThreshold();

	void setThreshold(int threshold);
	
	void setMeasurementUnit(String measurementUnit);
	
	String getMeasurementUnit();

	void setUserId(int userId);
	
	int getUserId();

	void setOptionsGroupProfile(boolean optionsGroupProfile);
	
	boolean isOptionsGroupProfile();
	
	void setAutoSeparation(boolean autoSeparation);
	
	boolean isAutoSeparation();
	
	void setAutoSeparationPages(int autoSeparationPages);
	
	int getAutoSeparationPages();
	
	/**
	 * Returns the interface type and still declares CloneNotSupportedException, so every caller
	 * must catch or rethrow it.
	 */
	ScanProfileModel clone() throws CloneNotSupportedException;
	
	boolean isSinglePageFileFormat();

	/**
	 * Interface fields are implicitly public, static and final, so all implementations share this
	 * one value.
	 */
	static final int BLANK_PAGE_RECOGNITION_ALGORITHM = 2;
}
