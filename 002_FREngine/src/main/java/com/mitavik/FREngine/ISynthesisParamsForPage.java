/*
 * Exposes per-page settings whose values live in native code. Each getter and setter crosses into
 * a native method, and five of the pairs use ThreeStatePropertyValueEnum instead of boolean.
 * CopyFrom, the file pair and the memory pair move whole sets of settings between objects, file
 * names and byte arrays. The Java side keeps only the handle and a detach flag, which decide when
 * the native release runs.
 */
package com.mitavik.FREngine;

public final class ISynthesisParamsForPage implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native void CopyFrom(ISynthesisParamsForPage pSynthesisSettings);
	public native void SaveToFile(String pbstrFileName);
	public native void LoadFromFile(String pbstrFileName);
	public native IHandle SaveToMemory();
	public native void LoadFromMemory(byte[] pMemory);
	public native ThreeStatePropertyValueEnum getDetectTextColor();
	public native void setDetectTextColor(ThreeStatePropertyValueEnum pValue);
	public native ThreeStatePropertyValueEnum getDetectBackgroundColor();
	public native void setDetectBackgroundColor(ThreeStatePropertyValueEnum pValue);
	public native ThreeStatePropertyValueEnum getAllowGrayBackgroundColor();
	public native void setAllowGrayBackgroundColor(ThreeStatePropertyValueEnum pValue);
	public native ThreeStatePropertyValueEnum getAllowGrayTextColor();
	public native void setAllowGrayTextColor(ThreeStatePropertyValueEnum pValue);
	public native ThreeStatePropertyValueEnum getCorrectDynamicRange();
	public native void setCorrectDynamicRange(ThreeStatePropertyValueEnum pValue);
	public native boolean getDetectHyperlinks();
	public native void setDetectHyperlinks(boolean pValue);
	public native boolean getDetectDocumentLinks();
	public native void setDetectDocumentLinks(boolean pValue);
	public native ParagraphExtractionModeEnum getParagraphExtractionMode();
	public native void setParagraphExtractionMode(ParagraphExtractionModeEnum pValue);
	public native IFontFormattingDetectionParams getFontFormattingDetectionParams();
	public native void setFontFormattingDetectionParams(IFontFormattingDetectionParams pValue);
	public native boolean getDetectFontFormattingAtPageLevel();
	public native void setDetectFontFormattingAtPageLevel(boolean pValue);
	public native boolean getSynthesizeBusinessCards();
	public native void setSynthesizeBusinessCards(boolean pValue);
	public native boolean getSaveCharacterCoordinatesForAllVariants();
	public native void setSaveCharacterCoordinatesForAllVariants(boolean pValue);
	public native IBusinessCardSynthesisParams getBusinessCardSynthesisParams();
	public native void setBusinessCardSynthesisParams(IBusinessCardSynthesisParams pValue);
	/**
	 * The instance comes from native code, matched against this class's _iid.
	 */
	public static ISynthesisParamsForPage QueryInterface(Object unknown) {
		return queryInterface(unknown, _iid);
	}
	public void Release() {
		// The guard stops release from being called twice, because handle is zeroed after the
		// first successful pass.
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}
	public void close() { Release(); }
	/**
	 * After this, Release, close and finalize never call release, because the guard checks
	 * isDetached. Nothing here sets the flag back to false.
	 */
	public void detach() { isDetached = true; }
	/**
	 * The cast keeps only the low 32 bits of handle, so handle 0x100000005 hashes to 5, the same
	 * as handle 5. After Release the hash becomes 0.
	 */
	public int hashCode() { return (int)handle; }
	public boolean equal(Object other) {
		if(other == this)
			return true;
		if(other == null)
			return false;
		if(getClass() != other.getClass())
			return false;
		ISynthesisParamsForPage otherObject = (ISynthesisParamsForPage)other;
		return handle == otherObject.handle;
	}
	private ISynthesisParamsForPage(long handle) { this.handle = handle; isDetached = false; }
	/**
	 * Runs Release when the object is finalized, and still calls super.finalize if Release throws.
	 */
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ISynthesisParamsForPage queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001093-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
