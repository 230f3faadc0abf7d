/*
 * Gives access to text as native paragraphs. getParagraphs returns them, and Remove and GetRange
 * take a span given as a start paragraph and index to an end paragraph and index.
 * AppendEmptyParagraph and RemoveAll change the content. Inversion and orientation are plain
 * native properties.
 */
package com.mitavik.FREngine;

public final class IText implements java.lang.AutoCloseable {
	public native IEngine getApplication();
	public native IParagraphs getParagraphs();
	public native boolean getIsInverted();
	public native void setIsInverted(boolean pValue);
	public native ITextOrientation getTextOrientation();
	public native void setTextOrientation(ITextOrientation pValue);
	public native void AppendEmptyParagraph();
	/**
	 * Both ends are a paragraph-then-index pair, and the Java side passes all four ints on without
	 * checking them.
	 */
	public native void Remove(int startParagraph, int startIndex, int endParagraph, int endIndex);
	public native void RemoveAll();
	/**
	 * Returns a separate IText wrapper, which has its own handle, Release and detach state.
	 */
	public native IText GetRange(int startParagraph, int startIndex, int endParagraph, int endIndex);
	public static IText QueryInterface(Object unknown) {
		return queryInterface(unknown, _iid);
	}
	public void Release() {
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
		IText otherObject = (IText)other;
		return handle == otherObject.handle;
	}
	private IText(long handle) { this.handle = handle; isDetached = false; }
	protected void finalize() throws Throwable { try { Release(); } finally { super.finalize(); } }
	private static native IText queryInterface(Object unknown, String iid);
	private native void release(long handle);
	private static final String _iid = "{1200109d-0000-1056-976e-008048d53ae3}";
	private long handle;
	private boolean isDetached;
}
