package com.mitavik.FREngine;

/**
 * This interface is used to specify the picture resolution parameter.
 *
 */
public final class IPictureResolutionParams
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * The type of merging of picture resolution.
	 *
	 */
	public native PDFResolutionTypeEnum getType();

	/**
	 * The type of merging of picture resolution.
	 *
	 */
	public native void setType(PDFResolutionTypeEnum value);

	/**
	 * The current resolution value. Depends on ResolutionType property.
	 *
	 */
	public native int getValue();

	/**
	 * The current resolution value. Depends on ResolutionType property.
	 *
	 */
	public native void setValue(int value);

	/**
	 * Dynamically casts an object to the IPictureResolutionParams interface.
	 *
	 */
	public static IPictureResolutionParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001076-0000-1056-976e-008048d53ae3}");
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
		IPictureResolutionParams other = (IPictureResolutionParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPictureResolutionParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPictureResolutionParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPictureResolutionParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
