package com.mitavik.FREngine;

/**
 * The additional parameters for the Png document saving format.
 *
 */
public final class IPngExtendedParams
		implements AutoCloseable
{
	/**
	 * Returns an application-object.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Specifies the color which becomes transparent for Png documents.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native int getTransparentColor();

	/**
	 * Specifies the color which becomes transparent for Png documents.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native void setTransparentColor(int value);

	/**
	 * Moves the parameters from the specified object.
	 *
	 */
	public native void CopyFrom(
		IPngExtendedParams extendedParams);

	/**
	 * Saves the parameters into a xml-file.
	 *
	 */
	public native void SaveToFile(
		String path);

	/**
	 * Loads the parameters from the xml-file.
	 *
	 */
	public native void LoadFromFile(
		String path);

	/**
	 * Saves the parameters into the memory.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IHandle SaveToMemory();

	/**
	 * Loads the parameters from the memory.
	 *
	 */
	public native void LoadFromMemory(
		byte[] data);

	/**
	 * Dynamically casts an object to the IPngExtendedParams interface.
	 *
	 */
	public static IPngExtendedParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001078-0000-1056-976e-008048d53ae3}");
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
		IPngExtendedParams other = (IPngExtendedParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPngExtendedParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPngExtendedParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPngExtendedParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
