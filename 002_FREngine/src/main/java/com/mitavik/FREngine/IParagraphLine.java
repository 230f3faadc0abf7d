package com.mitavik.FREngine;

/**
 * This interface represents a line in a paragraph.
 *
 */
public final class IParagraphLine
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns the minimal distance from the left edge of a page to the left edge of the paragraph.
	 *
	 */
	public native int getLeft();

	/**
	 * Returns the minimum distance from the top edge of a page or a cell (if the paragraph is inside
	 *  the cell) to the upper edge of the paragraph.
	 *
	 */
	public native int getTop();

	/**
	 * Returns the maximum distance from the left edge of a page to the right edge of the paragraph.
	 *
	 */
	public native int getRight();

	/**
	 * Returns the maximum distance from the top edge of a page or a cell (if the paragraph
	 *  is inside the cell) to the bottom edge of the paragraph.
	 *
	 */
	public native int getBottom();

	/**
	 * Returns a distance from the top edge of the page to the in-line elements&apos; (symbols,
	 *  images) baselines without taking the overlap into account.
	 *
	 */
	public native int getBaseLine();

	/**
	 * Returns index of the first character in the line.
	 *
	 */
	public native int getFirstCharIndex();

	/**
	 * Returns number of characters in the line.
	 *
	 */
	public native int getCharactersCount();

	/**
	 * Dynamically casts an object to the IParagraphLine interface.
	 *
	 */
	public static IParagraphLine QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001068-0000-1056-976e-008048d53ae3}");
	}

	public void Release()
	{
		if (handle == 0 || isDetached)
			return;
		release(handle);
		handle = 0;
	}

	public void close()
	{
		Release();
	}

	// ---------------- Internal stuff ----------------

	private long handle;
	private boolean isDetached;

	@SuppressWarnings("WeakerAccess")
	public void detach()
	{
		isDetached = true;
	}

	public int hashCode()
	{
		return (int)handle;
	}

	protected void finalize()
		throws Throwable
	{
		try
		{
			Release();
		}
		finally
		{
			super.finalize();
		}
	}

	@SuppressWarnings("WeakerAccess")
	public boolean equal(Object obj)
	{
		if (obj == this) return true;
		if (obj == null) return false;
		if (this.getClass() != obj.getClass()) return false;
		IParagraphLine other = (IParagraphLine)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraphLine class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraphLine(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraphLine queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
