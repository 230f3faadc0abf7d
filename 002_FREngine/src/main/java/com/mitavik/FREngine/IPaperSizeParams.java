package com.mitavik.FREngine;

/**
 * This interface represents the properties of a sheet of paper for the new document.
 *
 */
public final class IPaperSizeParams
		implements AutoCloseable
{
	/**
	 * Gets the application which created the paper size's parameters.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns or sets the length of the side of a sheet of paper which is perpendicular to the
	 *  direction of the cut.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native int getPaperHeight();

	/**
	 * Returns or sets the length of the side of a sheet of paper which is perpendicular to the
	 *  direction of the cut.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setPaperHeight(int value);

	/**
	 * Returns or sets the length of a sheet of paper, which is parallel to the direction of the cut.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native int getPaperWidth();

	/**
	 * Returns or sets the length of a sheet of paper, which is parallel to the direction of the cut.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setPaperWidth(int value);

	/**
	 * Defines whether a sheet of paper size is known or keep source height and width.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native PaperSizeModeEnum getPaperSizeMode();

	/**
	 * Defines whether a sheet of paper size is known or keep source height and width.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setPaperSizeMode(PaperSizeModeEnum value);

	/**
	 * Dynamically casts an object to the IPaperSizeParams interface.
	 *
	 */
	public static IPaperSizeParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001066-0000-1056-976e-008048d53ae3}");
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
		IPaperSizeParams other = (IPaperSizeParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPaperSizeParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPaperSizeParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPaperSizeParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
