package com.mitavik.FREngine;

/**
* This class represents properties of font formatting detection
*/
public final class IFontFormattingDetectionParams implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Gets the interface pointer to an IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * Copies all font formatting detection parameters from the specified FontFormattingDetectionParams object to the current one
	 * @param source Parameters object that should be copied
	 */
	public native void CopyFrom(IFontFormattingDetectionParams source);

	/**
	 * Save font formatting detection parameters to the specified file
	 * @param fileName Name of the file to save data to
	 */
	public native void SaveToFile(String fileName);

	/**
	 * Load font formatting detection parameters from the specified file
	 * @param fileName Name of the file to load data from
	 */
	public native void LoadFromFile(String fileName);

	/** For internal use */
	public native IHandle SaveToMemory();

	/** For internal use */
	public native void LoadFromMemory(byte[] buff);

	/**
	 * Defines whether serifs should be detected
	 */
	public native boolean getDetectSerifs();

	/**
	 * Defines whether serifs should be detected
	 * @param newVal 
	 */
	public native void setDetectSerifs(boolean newVal);

	/**
	 * Defines whether bold characters should be detected
	 */
	public native boolean getDetectBold();

	/**
	 * Defines whether bold characters should be detected
	 * @param newVal 
	 */
	public native void setDetectBold(boolean newVal);

	/**
	 * Defines whether italic characters should be detected
	 */
	public native boolean getDetectItalic();

	/**
	 * Defines whether italic characters should be detected
	 * @param newVal 
	 */
	public native void setDetectItalic(boolean newVal);

	/**
	 * Defines whether underlined and strikethrough characters should be detected
	 */
	public native boolean getDetectUnderlineStrikeout();

	/**
	 * Defines whether underlined and strikethrough characters should be detected
	 * @param newVal 
	 */
	public native void setDetectUnderlineStrikeout(boolean newVal);

	/**
	 * Defines whether subscript and superscript characters should be detected
	 */
	public native boolean getDetectSubscriptsSuperscripts();

	/**
	 * Defines whether subscript and superscript characters should be detected
	 * @param newVal 
	 */
	public native void setDetectSubscriptsSuperscripts(boolean newVal);

	/**
	 * Defines whether the scaling level (as compared to the text block average) of separate characters should be detected. NOTE1: You should also set DetectFontSize parameter to "true" for searching scaling variances NOTE2: If larger or smaller characters are detected, they are marked with the respective styles
	 */
	public native boolean getDetectScaling();

	/**
	 * Defines whether the scaling level (as compared to the text block average) of separate characters should be detected. NOTE1: You should also set DetectFontSize parameter to "true" for searching scaling variances NOTE2: If larger or smaller characters are detected, they are marked with the respective styles
	 * @param newVal 
	 */
	public native void setDetectScaling(boolean newVal);

	/**
	 * Defines whether expanded or condensed characters should be detected. NOTE: If expanded and condensed characters are detected, they are marked with the respective styles
	 */
	public native boolean getDetectSpacing();

	/**
	 * Defines whether expanded or condensed characters should be detected. NOTE: If expanded and condensed characters are detected, they are marked with the respective styles
	 * @param newVal 
	 */
	public native void setDetectSpacing(boolean newVal);

	/**
	 * Defines whether small capital letters should be detected. NOTE: If capital letters are detected, they are marked as capital
	 */
	public native boolean getDetectSmallCaps();

	/**
	 * Defines whether small capital letters should be detected. NOTE: If capital letters are detected, they are marked as capital
	 * @param newVal 
	 */
	public native void setDetectSmallCaps(boolean newVal);

	/**
	 * Defines whether initial letters that are two or more times larger than the rest of the text should be detected. NOTE: If initial letters are detected, they are marked as capital and are not used to build the default text style on the page
	 */
	public native boolean getDetectDropCaps();

	/**
	 * Defines whether initial letters that are two or more times larger than the rest of the text should be detected. NOTE: If initial letters are detected, they are marked as capital and are not used to build the default text style on the page
	 * @param newVal 
	 */
	public native void setDetectDropCaps(boolean newVal);

	/**
	 * Defines whether the text size should be detected
	 */
	public native boolean getDetectFontSize();

	/**
	 * Defines whether the text size should be detected
	 * @param newVal 
	 */
	public native void setDetectFontSize(boolean newVal);

	/**
	 * Defines whether the font should be detected
	 */
	public native boolean getDetectFontFamily();

	/**
	 * Defines whether the font should be detected
	 * @param newVal 
	 */
	public native void setDetectFontFamily(boolean newVal);

	/**
	 * Defines how monospace font characters should be detected
	 */
	public native MonospaceDetectionModeEnum getMonospaceDetectionMode();

	/**
	 * Defines how monospace font characters should be detected
	 * @param newVal 
	 */
	public native void setMonospaceDetectionMode(MonospaceDetectionModeEnum newVal);

	/**
	 * Retrieves an IFontFormattingDetectionParams interface pointer from an IFontFormattingDetectionParams object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFontFormattingDetectionParams QueryInterface(Object iface) {
		return queryInterface(iface, "{1200103c-0000-1056-976e-008048d53ae3}");
	}

	private static native IFontFormattingDetectionParams queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
	public void Release() {
		if ((handle != 0) && (!isDetached)) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * Implements {@link java.lang.AutoCloseable.close} method
	 */
	@Override
	public void close() {
		Release();
	}

	/**
	 * Set detach flag. Once detached, the wrapper will not release the handle it holds.
	 */
	public void detach() {
		isDetached = true;
	}

	/**
	 * Return handle of the object
	 * @return the handle
	 */
	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Checks if the saved handles of the two objects are equal
	 */
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IFontFormattingDetectionParams left = this;
		IFontFormattingDetectionParams right = (IFontFormattingDetectionParams)obj;

		return left.handle == right.handle;
	}

	private IFontFormattingDetectionParams(long handle) {
		this.handle = handle;
		isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
