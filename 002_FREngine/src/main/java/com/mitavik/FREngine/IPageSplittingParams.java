package com.mitavik.FREngine;

/**
 * This interface represents properties related to page splitting for the new document.
 *
 */
public final class IPageSplittingParams
		implements AutoCloseable
{
	/**
	 * Gets the application which created the page splitting parameters.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Specifies the direction of splitting and the layout of pages on page spread.
	 *
	 */
	public native void setSplitType(PageSplitTypeEnum value);

	/**
	 * Specifies the direction of splitting and the layout of pages on page spread.
	 *
	 */
	public native PageSplitTypeEnum getSplitType();

	/**
	 * Dynamically casts an object to the IPageSplittingParams interface.
	 *
	 */
	public static IPageSplittingParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001065-0000-1056-976e-008048d53ae3}");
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
		IPageSplittingParams other = (IPageSplittingParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPageSplittingParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPageSplittingParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPageSplittingParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
