package com.mitavik.FREngine;

/**
 * This interface represents a collection of paragraph&apos;s lines.
 *  This collection is degenerated one - the line properties beyond from ITextLine are zerovalued.
 *
 */
public final class IParagraphLines
		extends IEnumerable
		implements AutoCloseable
{
	/**
	 * Retrieves an enumerator for the collection ITextLine.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IEnumerator GetEnumerator();

	/**
	 * Retrieves a line specified by its number.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IParagraphLine getElement(
		int index);

	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns the number of lines in the collection.
	 *
	 */
	public native int getCount();

	/**
	 * Retrieves the line specified by its number.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IParagraphLine Item(
		int index);

	/**
	 * Dynamically casts an object to the IParagraphLines interface.
	 *
	 */
	public static IParagraphLines QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001069-0000-1056-976e-008048d53ae3}");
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
		IParagraphLines other = (IParagraphLines)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraphLines class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraphLines(long nativeHandle)
	{
		super(nativeHandle);
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraphLines queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
