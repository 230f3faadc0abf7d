package com.mitavik.FREngine;

/**
 * This interface represents a paragraph.
 *
 */
public final class IParagraph
		implements AutoCloseable
{
	/**
	 * Returns style for this paragraph.
	 *  If already set to tables, the property is just a shortcut to the corresponding
	 *  property of ExtendedParams. Otherwise, the property itself stores the reference to the
	 *  corresponding object.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IParagraphStyle getParagraphStyle();

	/**
	 * Returns style for this paragraph.
	 *  If already set to tables, the property is just a shortcut to the corresponding
	 *  property of ExtendedParams. Otherwise, the property itself stores the reference to the
	 *  corresponding object.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Property has wrong value type.
	 */
	public native void setParagraphStyle(IParagraphStyle value);

	/**
	 * Format of a numeric list.
	 *  Zero-valued. If paragraph is out bullet. Valid for lists with an explicitly specified format.
	 *
	 */
	public native IListParams getListParams();

	/**
	 * Gets a column of a certain index where the paragraph&apos;s delimiter is located.
	 *
	 */
	public native int getColumnNumber(
		int section);

	/**
	 * Inserts a character to indicate a tab at the specified position.
	 *
	 */
	public native void InsertTab(
		int position,
		ITabPosition tabStop,
		ICharParams charParams);

	/**
	 * Returns a text in the quotes (&quot;&quot;) of the paragraph.
	 *
	 */
	public native String getUserBookmark(
		int bookMarkClass);

	/**
	 * Returns the number of bookmarks on the paragraph.
	 *
	 */
	public native int getUserBookmarkCount();

	/**
	 * Returns the parent application.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 */
	public native IEngine getApplication();

	/**
	 * Extended parameters of the paragraph.
	 *  Zero-valued. Depending on the format,
	 *  the property stores the paragraph styles for the tables.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IParagraphParams getExtendedParams();

	/**
	 * Extended parameters of the paragraph.
	 *  Zero-valued. Depending on the format,
	 *  the property stores the paragraph styles for the tables.
	 *  The invoker of this function does not take ownership over the object.
	 *
	 * @exception ERR_BAD_ARGUMENT
	 *  Property has wrong value type.
	 */
	public native void setExtendedParams(IParagraphParams value);

	/**
	 * Returns a collection of a paragraph&apos;s lines.
	 *  Only the information about textual paragraph is available.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IParagraphLines getLines();

	/**
	 * Returns a collection of words in the paragraph.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IWords getWords();

	/**
	 * Returns the minimal distance from the left edge of a page or a cell (if the paragraph
	 *  is inside the cell) to the left edge of the paragraph.
	 *
	 */
	public native int getLeft();

	/**
	 * Returns the minimal distance from the top edge of a page or a cell (if the paragraph is
	 *  inside the cell) to the upper edge of the paragraph.
	 *
	 */
	public native int getTop();

	/**
	 * Returns the maximum distance from the left edge of a page or a cell (if the paragraph
	 *  is inside the cell) to the right edge of the paragraph.
	 *
	 */
	public native int getRight();

	/**
	 * Returns the maximum distance from the top edge of a page or cell (if the paragraph is
	 *  inside the cell) to the bottom edge of the paragraph.
	 *
	 */
	public native int getBottom();

	/**
	 * Returns raw text from the paragraph. Delimiter is excluded.
	 *
	 */
	public native String getText();

	/**
	 * Returns the number of characters in the paragraph.
	 *
	 */
	public native int getLength();

	/**
	 * Retrieves character parameters for a character in the particular position.
	 *
	 */
	public native void GetCharParams(
		int position,
		ICharParams charParams);

	/**
	 * Sets character parameters for the character group.
	 *
	 */
	public native void SetCharParams(
		int startPosition,
		int length,
		ICharParams charParams,
		int paramsMask,
		int groupType);

	/**
	 * Finds the next group of characters and returns the position of the group&apos;s first
	 *  character.
	 *
	 */
	public native int NextGroup(
		int position,
		int cmpFlags,
		int groupType);

	/**
	 * Inserts a text into the paragraph.
	 *  The text is inserted to the position before the character specified by position
	 *  parameter.
	 *
	 */
	public native void Insert(
		int position,
		String textToInsert,
		ICharParams charParams);

	/**
	 * Returns parameters of a drop cap character if the paragraph is a drop cap paragraph
	 *  started from the character having the specified index. Otherwise, returns an empty charParams
	 *  interface.
	 *  If there is several drop cap characters within the paragraph, it is necessary to
	 *  call this function for each such character. To check, if the paragraph has several drop
	 *  caps or not, use dropCapCharsCount property.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native ICharParams GetDropCapCharParams(
		int position);

	/**
	 * Returns number of characters in the drop cap paragraph. Zero-valued.
	 *
	 */
	public native int getDropCapCharsCount();

	/**
	 * Sets number of characters in the drop cap paragraph. Zero-valued.
	 *
	 */
	public native void setDropCapCharsCount(int value);

	/**
	 * Erases the sequence of characters starting at startPos and containing length
	 *  characters.
	 *
	 */
	public native void Remove(
		int position,
		int length);

	/**
	 * Returns the sequence of characters starting at startPosition and containing length
	 *  characters.
	 *
	 */
	public native String Range(
		int startPos,
		int length);

	/**
	 * Returns the custom tab stops for the paragraph.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native ITabPositions getTabPositions();

	/**
	 * Returns the hyperlink kind defined for the paragraph by its index.
	 *  The invoker of this function is responsible for disposing the returned object.
	 *
	 */
	public native IHyperlink getHyperlink(
		int index);

	/**
	 * Sets hyperlink information to the specified character range.
	 *
	 */
	public native void SetHyperlink(
		int startPos,
		int endPos,
		IHyperlink value);

	/**
	 * Returns information about the range occupied by the hyperlink defined for the paragraph
	 *  by its index.
	 *
	 */
	public native void GetHyperlinkRange(
		int index,
		Ref<Integer> startPos,
		Ref<Integer> endPos);

	/**
	 * Returns the bookmark kind defined for the paragraph by its index.
	 *
	 */
	public native String getBookmark(
		int index);

	/**
	 * Returns number of bookmarks defined for the paragraph.
	 *
	 */
	public native int getBookmarkCount();

	/**
	 * Creates bookmark binding to the specified character range.
	 *
	 */
	public native void SetBookmark(
		int start,
		int length,
		String name);

	/**
	 * Deletes particular bookmark binding.
	 *
	 */
	public native void DeleteBookmark(
		String name);

	/**
	 * Returns information about the bookmark range inside the paragraph.
	 *
	 */
	public native void GetBookmarkRange(
		String name,
		Ref<Integer> startPos,
		Ref<Integer> endPos);

	/**
	 * Returns a smart text-object which represents a word variants for text recognition.
	 *
	 */
	public native IWordRecognitionVariants GetWordRecognitionVariants(
		int startPos);

	/**
	 * Splits blank space or line into two blocks of text.Appropriate paragraph bond will be added to second portion.
	 *
	 */
	public native void InsertParagraphBreak(
		int startPos,
		ICharParams charParams);

	/**
	 * Inserts the specified text into the paragraph (deletes selected fragment if exists).
	 *
	 */
	public native void InsertText(
		int position,
		IText data);

	/**
	 * Dynamically casts an object to the IParagraph interface.
	 *
	 */
	public static IParagraph QueryInterface(
		Object obj)
	{
		return queryInterface(obj, "{12001067-0000-1056-976e-008048d53ae3}");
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
		IParagraph other = (IParagraph)obj;
		return handle == other.handle;
	}

	/**
	 * Initializes a new instance of the IParagraph class.
	 *  The JNI layer will take care of native object disposal.
	 *  If the native data is disposed while this object is alive,
	 *  the java object becomes undefined.
	 */
	private IParagraph(long nativeHandle)
	{
		handle = nativeHandle;
		isDetached = false;
	}

	private static native IParagraph queryInterface(Object obj, String interfaceGuid);
	private native void release(long nativeHandle);
}
