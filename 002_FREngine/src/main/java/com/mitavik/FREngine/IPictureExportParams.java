package com.mitavik.FREngine;

/**
 * This interface is is used to specify picture export parameters.
 *
 */
public final class IPictureExportParams
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Specifies the compression parameter for Jpeg format.
	 *
	 */
	public native int getJpegQuality();

	/**
	 * Specifies the compression parameter for Jpeg format.
	 *
	 */
	public native void setJpegQuality(int value);

	/**
	 * The mask that combines color picture formats defined through Picture Format values.
	 *
	 */
	public native int getColorPictureFormats();

	/**
	 * The mask that combines color picture formats defined through Picture Format values.
	 *
	 */
	public native void setColorPictureFormats(int value);

	/**
	 * The mask that combines grey picture formats defined through Picture Format values.
	 *
	 */
	public native int getGrayPictureFormats();

	/**
	 * The mask that combines grey picture formats defined through Picture Format values.
	 *
	 */
	public native void setGrayPictureFormats(int value);

	/**
	 * Specifies the resolution of the pictures generated from the document during export.
	 *
	 */
	public native int getResolution();

	/**
	 * Specifies the resolution of the pictures generated from the document during export.
	 *
	 */
	public native void setResolution(int value);

	/**
	 * This property is used to get the colorness of exported images.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native PictureColorityModeEnum getColority();

	/**
	 * This property is used to get the colorness of exported images.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setColority(PictureColorityModeEnum value);

	/**
	 * This property is used to enable/disable the correction of color and gray image bits per
	 *  pixels.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native boolean getCorrectColorDepth();

	/**
	 * This property is used to enable/disable the correction of color and gray image bits per
	 *  pixels.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setCorrectColorDepth(boolean value);

	/**
	 * Dynamically casts an object to the IPictureExportParams interface.
	 *
	 */
	public static IPictureExportParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001075-0000-1056-976e-008048d53ae3}");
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
		IPictureExportParams other = (IPictureExportParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPictureExportParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPictureExportParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPictureExportParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
