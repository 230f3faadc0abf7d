package com.mitavik.FREngine;

public final class IObjectsExtractionParams implements AutoCloseable {
	static private native IObjectsExtractionParams queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Specifies whether color or gray-scale pictures are bound with their text or not.
	 *
	 * @return Property value
	 */
	public native boolean getProhibitColorImage();

	/**
	 * Specifies whether color or gray-scale pictures are bound with their text or not.
	 *
	 * @param val Property value
	 */
	public native void setProhibitColorImage(boolean val);

	/**
	 * Specifies whether objects extraction can be accelerated. If true, the quality of results
	 * could be slightly worse.
	 *
	 * @return Property value
	 */
	public native boolean getFastObjectsExtraction();

	/**
	 * Specifies whether objects extraction can be accelerated. If true, the quality of results
	 * could be slightly worse.
	 *
	 * @param val Property value
	 */
	public native void setFastObjectsExtraction(boolean val);

	/**
	 * Specifies whether found objects that are supposed to be textures must be removed
	 * from the document or not.
	 *
	 * @return Property value
	 */
	public native boolean getRemoveTexture();

	/**
	 * Specifies whether found objects that are supposed to be textures must be removed
	 * from the document or not.
	 *
	 * @param val Property value
	 */
	public native void setRemoveTexture(boolean val);

	/**
	 * Specifies whether recognized garbage characters on image must be removed or not.
	 *
	 * @return Property value
	 */
	public native boolean getRemoveGarbage();

	/**
	 * Specifies whether recognized garbage characters on image must be removed or not.
	 *
	 * @param val Property value
	 */
	public native void setRemoveGarbage(boolean val);

	/**
	 * Specifies whether special method for detecting text is required or not.
	 *
	 * @return Property value
	 */
	public native boolean getDetectPorousText();

	/**
	 * Specifies whether special method for detecting text is required or not.
	 *
	 * @param val Property value
	 */
	public native void setDetectPorousText(boolean val);

	/**
	 * Specifies whether the engine will process text printed by dot matrix printer
	 *
	 * @return Property value
	 */
	public native boolean getDetectMatrixPrinter();

	/**
	 * Specifies whether the engine will process text printed by dot matrix printer
	 *
	 * @param val Property value
	 */
	public native void setDetectMatrixPrinter(boolean val);

	/**
	 * Specifies how the engine must provide source page content such as background image
	 * or background image foreground mask, pictures, table lines.
	 *
	 * @return Property value
	 */
	public native SourceContentReuseModeEnum getSourceContentReuseMode();

	/**
	 * Specifies how the engine must provide source page content such as background image
	 * or background image foreground mask, pictures, table lines.
	 *
	 * @param val Property value
	 */
	public native void setSourceContentReuseMode(SourceContentReuseModeEnum val);

	/**
	 * Saves objects extraction settings to the specified file.
	 *
	 * @param lpszFilePath Path to the file to save the settings to. String.
	 */
	public native void SaveToFile(String lpszFilePath);

	/**
	 * Loads objects extraction settings from the specified file.
	 *
	 * @param lpszFilePath Path to the file to load the settings from. String.
	 */
	public native void LoadFromFile(String lpszFilePath);

	/**
	 * Gets binary data of objects extraction settings.
	 *
	 * @return Returns binary data of objects extraction settings.
	 */
	public native IHandle SaveToMemory();

	/**
	 * Loads objects extraction settings from binary data.
	 *
	 * @param Buffer Binary data of objects extraction settings.
	 */
	public native void LoadFromMemory(byte[] Buffer);

	/**
	 * Copies objects extraction settings from the specified source.
	 *
	 * @param pSource An IObjectsExtractionParams instance containing the source
	 *        settings. The original settings remain unchanged.
	 */
	public native void CopyFrom(IObjectsExtractionParams pSource);

	/**
	 * Specifies whether text in dotted separators must be ignored or not.
	 *
	 * @return Property value
	 */
	public native boolean getProhibitDottedSeparators();

	/**
	 * Specifies whether text in dotted separators must be ignored or not.
	 *
	 * @param val Property value
	 */
	public native void setProhibitDottedSeparators(boolean val);

	/**
	 * Specifies whether text must be extracted aggressively in this recognition
	 * session or not.
	 *
	 * @return Property value
	 */
	public native boolean getEnableAggressiveTextExtraction();

	/**
	 * Specifies whether text must be extracted aggressively in this recognition
	 * session or not.
	 *
	 * @param val Property value
	 */
	public native void setEnableAggressiveTextExtraction(boolean val);

	/**
	 * Specifies whether special algorithms must be applied for detecting text located
	 * on images or not.
	 *
	 * @return Property value
	 */
	public native boolean getDetectTextOnPictures();

	/**
	 * Specifies whether special algorithms must be applied for detecting text located
	 * on images or not.
	 *
	 * @param val Property value
	 */
	public native void setDetectTextOnPictures(boolean val);

	/**
	 * Specifies whether the engine must detect white text on black background
	 *
	 * @return Property value
	 */
	public native boolean getDetectInvertedZones();

	/**
	 * Specifies whether the engine must detect white text on black background
	 *
	 * @param val Property value
	 */
	public native void setDetectInvertedZones(boolean val);

	static public IObjectsExtractionParams QueryInterface(Object obj) {
		return queryInterface(obj, "{12001060-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	@Override
	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IObjectsExtractionParams other = (IObjectsExtractionParams) obj;
		return handle == other.handle;
	}

	private IObjectsExtractionParams(long handle) {
		this.handle = handle;
		this.isDetached = false;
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
