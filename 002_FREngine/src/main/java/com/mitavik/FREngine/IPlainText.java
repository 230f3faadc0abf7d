package com.mitavik.FREngine;

/**
 * This interface represents text and its character coordinates on a page.
 *
 */
public final class IPlainText
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Returns the page text in the Unicode format.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native String getText();

	/**
	 * Returns number of the text symbols.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getSymbolsCount();

	/**
	 * Returns the number of the text symbols&apos; page.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getPageNumber(
		int index);

	/**
	 * Returns the text symbols&apos; coordinates.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getLeft(
		int index);

	/**
	 * Returns the text symbols&apos; coordinates.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getTop(
		int index);

	/**
	 * Returns the text symbols&apos; coordinates.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getRight(
		int index);

	/**
	 * Returns the text symbols&apos; coordinates.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getBottom(
		int index);

	/**
	 * Returns the text symbols&apos; confidence  in the 0-100 interval.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native int getCharConfidence(
		int index);

	/**
	 * Returns whether the text symbol is suspicious.
	 *  Methods are used for pages with the IPlainText type.
	 *
	 */
	public native boolean getIsSuspicious(
		int index);

	/**
	 * Returns a text area in the page coordinates. Methods are used for pages with the IPlainText
	 *  type.
	 *
	 */
	public native void GetCharacterData(
		Ref<int[]> code,
		Ref<int[]> pageNumber,
		Ref<int[]> left,
		Ref<int[]> top,
		Ref<int[]> right,
		Ref<int[]> bottom,
		Ref<boolean[]> suspicious);

	/**
	 * Saves the page&apos;s text in the file using text encoding.
	 *
	 */
	public native void SaveToTextFile(
		String fileName,
		TextEncodingTypeEnum encodingType,
		CodePageEnum codePage);

	/**
	 * Saves the page text into the ASCII XML-file.
	 *
	 */
	public native void SaveToAsciiXMLFile(
		String fileName);

	/**
	 * Dynamically casts an object to the IPlainText interface.
	 *
	 */
	public static IPlainText QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001077-0000-1056-976e-008048d53ae3}");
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
		IPlainText other = (IPlainText)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IPlainText class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IPlainText(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IPlainText queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
