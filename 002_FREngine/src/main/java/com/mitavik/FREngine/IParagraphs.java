package com.mitavik.FREngine;

/**
 * This interface represents a collection of paragraphs.
 *  If the usual paragraphs are inside the outbullet paragraphs, then they are only accessible
 *  through different collections &ndash;ListAnnotationParagraphs.InnerParagraphs.
 *
 */
public final class IParagraphs
		extends IEnumerable
		implements AutoCloseable
{
	/**
	 * Returns an enumerator for the paragraphs collection.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IEnumerator GetEnumerator();

	/**
	 * Retrieves a paragraph by its number from the paragraph collection.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native IParagraph getElement(
		int index);

	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns a number of paragraphs in the collection.
	 *
	 */
	public native int getCount();

	/**
	 * Retrieves a paragraph by its number from the paragraph collection.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 * @exception ERR_INVALID_INDEX
	 *  The index of the property is invalid.
	 */
	public native IParagraph Item(
		int index);

	/**
	 * Retrieves the index of the specified paragraph in the paragraphs collection.
	 *
	 */
	public native int IndexOf(
		IParagraph paragraph);

	/**
	 * Dynamically casts an object to the IParagraphs interface.
	 *
	 */
	public static IParagraphs QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{1200106b-0000-1056-976e-008048d53ae3}");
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
		IParagraphs other = (IParagraphs)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraphs class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraphs(long nativeHandle)
	{
		super(nativeHandle);
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraphs queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
