package com.mitavik.FREngine;

/**
 * This interface represents a point with X and Y coordinates.
 *
 */
public final class IPoint
		implements AutoCloseable
{
	/**
	 * Returns or sets the horizontal coordinate of the point.
	 *
	 */
	public native int getX();

	/**
	 * Returns or sets the horizontal coordinate of the point.
	 *
	 */
	public native void setX(int value);

	/**
	 * Returns or sets the vertical coordinate of the point.
	 *
	 */
	public native int getY();

	/**
	 * Returns or sets the vertical coordinate of the point.
	 *
	 */
	public native void setY(int value);

	/**
	 * Sets the coordinates of a point.
	 *
	 */
	public native void SetPoint(
		int x,
		int y);

	/**
	 * Sets the coordinates of the point equal to another point.
	 *
	 */
	public native void CopyFrom(
		IPoint point);

	/**
	 * Returns the application that created this point.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Dynamically casts an object to the IPoint interface.
	 *
	 */
	public static IPoint QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001079-0000-1056-976e-008048d53ae3}");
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
		IPoint other = (IPoint)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPoint class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPoint(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPoint queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
