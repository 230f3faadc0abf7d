package com.mitavik.FREngine;

/**
 * This interface describes the paragraph formatting.
 *
 */
public final class IParagraphParams
		implements AutoCloseable
{
	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Alignment of a text inside paragraphs is from right to left.
	 *  Zero-valued.
	 *
	 */
	public native boolean getIsRightToLeft();

	/**
	 * Alignment of a text inside paragraphs is from right to left.
	 *  Zero-valued.
	 *
	 */
	public native void setIsRightToLeft(boolean value);

	/**
	 * Alignment of a text string inside paragraphs relatively to the ends
	 *  of a text row. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native ParagraphAlignmentEnum getParagraphAlignment();

	/**
	 * Alignment of a text string inside paragraphs relatively to the ends
	 *  of a text row. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setParagraphAlignment(ParagraphAlignmentEnum value);

	/**
	 * Left indent of each text string of the paragraph, which is measured from the left side
	 *  of the paragraph and from the left edge of the formatting rectangle. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getLeftIndent();

	/**
	 * Left indent of each text string of the paragraph, which is measured from the left side
	 *  of the paragraph and from the left edge of the formatting rectangle. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setLeftIndent(int value);

	/**
	 * Right indent of all the text strings of the paragraph, which is measured
	 *  from the right side of the paragraph and from the right edge of the text frame. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getRightIndent();

	/**
	 * Right indent of all the text strings of the paragraph, which is measured
	 *  from the right side of the paragraph and from the right edge of the text frame. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setRightIndent(int value);

	/**
	 * Size of the vertical indent between the upper side of the current paragraph and a paragraph
	 *  preceding it; measured in twentieths of a point. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getSpaceBefore();

	/**
	 * Size of the vertical indent between the upper side of the current paragraph and a paragraph
	 *  preceding it; measured in twentieths of a point. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setSpaceBefore(int value);

	/**
	 * Size of the vertical indent between the lower side of the current paragraph and a paragraph
	 *  preceding it; measured in twentieths of a point. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getSpaceAfter();

	/**
	 * Size of the vertical indent between the lower side of the current paragraph and a paragraph
	 *  preceding it; measured in twentieths of a point. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setSpaceAfter(int value);

	/**
	 * Size of the horizontal indent between the edge of the text frame and
	 *  the text of the first line of the paragraph. Zero-valued.
	 *  Hanging indent is measured in twentieths of a point (typographic points in 1/1440
	 *  of an inch).
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getFirstLineIndent();

	/**
	 * Size of the horizontal indent between the edge of the text frame and
	 *  the text of the first line of the paragraph. Zero-valued.
	 *  Hanging indent is measured in twentieths of a point (typographic points in 1/1440
	 *  of an inch).
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setFirstLineIndent(int value);

	/**
	 * Distance between adjacent paragraph lines; measured in the unit specified by
	 *  the SpaceUnit property. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native int getLineSpacing();

	/**
	 * Distance between adjacent paragraph lines; measured in the unit specified by
	 *  the SpaceUnit property. Zero-valued.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Argument is out of range.
	 */
	public native void setLineSpacing(int value);

	/**
	 * Color value for the background of the paragraph.
	 *
	 */
	public native int getBackgroundColor();

	/**
	 * Color value for the background of the paragraph.
	 *
	 */
	public native void setBackgroundColor(int value);

	/**
	 * Copies the settings of the paragraph from the sample to the current paragraph.
	 *
	 */
	public native void CopyFrom(
		IParagraphParams source);

	/**
	 * Saves the paragraph settings into an XML-file.
	 *
	 */
	public native void SaveToFile(
		String path);

	/**
	 * Loads the paragraph settings from an XML-file.
	 *
	 */
	public native void LoadFromFile(
		String path);

	/**
	 * Saves paragraph settings into Memory.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IHandle SaveToMemory();

	/**
	 * Loads paragraph settings from Memory.
	 *
	 */
	public native void LoadFromMemory(
		byte[] data);

	/**
	 * Dynamically casts an object to the IParagraphParams interface.
	 *
	 */
	public static IParagraphParams QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{1200106a-0000-1056-976e-008048d53ae3}");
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
		IParagraphParams other = (IParagraphParams)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraphParams class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraphParams(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraphParams queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
