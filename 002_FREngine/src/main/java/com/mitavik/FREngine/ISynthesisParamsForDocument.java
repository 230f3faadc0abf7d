/*
 * Holds a native handle and sends every getter, setter, copy, save and load call to a native
 * method, so the settings live on the native side and the Java object keeps only the handle and a
 * detach flag. Release, close and finalize all lead to the same guarded call to release, which
 * runs at most once per object. QueryInterface gets an instance by passing an object and _iid to
 * native code.
 */
package com.mitavik.FREngine;

public final class ISynthesisParamsForDocument implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native boolean getDetectFontFormatting();
	public native void setDetectFontFormatting(boolean pValue);
	public native IFontFormattingDetectionParams getFontFormattingDetectionParams();
	public native void setFontFormattingDetectionParams(IFontFormattingDetectionParams pValue);
	public native boolean getDetectDocumentStructure();
	public native void setDetectDocumentStructure(boolean pValue);
	public native IDocumentStructureDetectionParams getDocumentStructureDetectionParams();
	public native void setDocumentStructureDetectionParams(IDocumentStructureDetectionParams pValue);
	public native int getPagePoolSize();
	public native void setPagePoolSize(int pValue);
	public native boolean getLowMemoryMode();
	public native void setLowMemoryMode(boolean pValue);
	public native IFontSet getFontSet();
	public native void CopyFrom(ISynthesisParamsForDocument pSynthesisSettings);
	public native void SaveToFile(String pbstrFileName);
	public native void LoadFromFile(String pbstrFileName);
	public native IHandle SaveToMemory();
	public native void LoadFromMemory(byte[] pMemory);
	/**
	 * Passes this class's _iid to the native queryInterface. What comes back for an object without
	 * this interface is decided in native code.
	 */
	public static ISynthesisParamsForDocument QueryInterface(Object unknown) {
		return queryInterface(unknown, _iid);
	}
	public void Release() {
		// Skipped when handle is already 0 or the object was detached. Setting handle to 0
		// afterwards makes repeated calls, and the later finalize, do nothing.
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}
	public void close() { Release(); }
	public void detach() { isDetached = true; }
	public int hashCode() { return (int)handle; }
	public boolean equal(Object other) {
		if(other == this)
			return true;
		if(other == null)
			return false;
		if(getClass() != other.getClass())
			return false;
		ISynthesisParamsForDocument otherObject = (ISynthesisParamsForDocument)other;
		return handle == otherObject.handle;
	}
	private ISynthesisParamsForDocument(long handle) { this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native ISynthesisParamsForDocument queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{12001092-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
