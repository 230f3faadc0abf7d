/*
 * Holds the switches a comparison run uses, as boolean properties kept in a native object behind a
 * handle. They cover whether tables are compared apart from text, whether OCR errors are
 * corrected, whether running titles are checked, and which small changes (white space, one letter,
 * punctuation) are reported. Each getter and setter pair calls straight into native code, and
 * nothing is cached on the Java side. The wrapper frees its native object once through Release,
 * close or the finalizer.
 */
package com.mitavik.FREngine;

// IComparisonParams
// 
// namespace com.mitavik.FREngine 
public final class IComparisonParams implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native boolean getCompareTablesSeparatelyFromText();

	public native void setCompareTablesSeparatelyFromText(boolean value);

	public native boolean getCorrectOcrErrors();

	public native void setCorrectOcrErrors(boolean value);

	public native boolean getDetectWhiteSpaceChanges();

	public native void setDetectWhiteSpaceChanges(boolean value);

	public native boolean getDetectOneLetterNonDigitChanges();

	public native void setDetectOneLetterNonDigitChanges(boolean value);

	public native boolean getDetectPunctuatorChanges();

	public native void setDetectPunctuatorChanges(boolean value);

	public native boolean getDetectRunningTitleChanges();

	public native void setDetectRunningTitleChanges(boolean value);

	public native boolean getUseDoubleLanguageAgreementMode();

	public native void setUseDoubleLanguageAgreementMode(boolean value);

// public static methods

	public static IComparisonParams QueryInterface(Object obj) {
		return IComparisonParams.queryInterface(obj,"{120010d1-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		if(handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	public void close() {
		Release();
	}

	/**
	 * After detach the handle stays nonzero, but Release, close and finalize all skip the native
	 * release, so freeing the object becomes the job of whatever else holds it.
	 */
	public void detach() {
		isDetached = true;
	}

// internals

	@SuppressWarnings("unused")
	private IComparisonParams(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Two wrappers match when they are the same exact class and hold the same handle. Two released
	 * wrappers both hold 0, so they also match.
	 */
	public boolean equal(Object obj)
	{
		if(obj == this)
			return true;

		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final IComparisonParams other = (IComparisonParams) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native IComparisonParams queryInterface(Object obj,String name);

	private native void release(long handle);
}
