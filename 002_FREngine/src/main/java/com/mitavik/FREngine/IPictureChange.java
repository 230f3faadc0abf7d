package com.mitavik.FREngine;

/**
 * This interface represents the object for auturecognition of the images.
 *
 */
public final class IPictureChange
		implements AutoCloseable
{
	/**
	 * Returns an application-object.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Dynamically casts an object to the IPictureChange interface.
	 *
	 */
	public static IPictureChange QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{120010cf-0000-1056-976e-008048d53ae3}");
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
		IPictureChange other = (IPictureChange)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPictureChange class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPictureChange(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPictureChange queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
