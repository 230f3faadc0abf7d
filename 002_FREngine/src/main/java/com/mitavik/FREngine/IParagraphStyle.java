package com.mitavik.FREngine;

/**
 * This interface describes the style of a paragraph.
 *
 */
public final class IParagraphStyle
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns character parameters common for the paragraph.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IFontStyle getBaseFont();

	/**
	 * Returns type of a specific paragraph, e.g. plain, head 1, head 2, etc.
	 *
	 */
	public native ParagraphRoleEnum getParagraphRole();

	/**
	 * Returns the level of a heading when the element role is &quot;heading&quot;.
	 *
	 */
	public native int getHeadingLevel();

	/**
	 * Returns the name of paragraph style determined by user.
	 *
	 */
	public native String getName();

	/**
	 * Dynamically casts an object to the IParagraphStyle interface.
	 *
	 */
	public static IParagraphStyle QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{1200106c-0000-1056-976e-008048d53ae3}");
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
		IParagraphStyle other = (IParagraphStyle)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraphStyle class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraphStyle(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraphStyle queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
