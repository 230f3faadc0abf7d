package com.mitavik.FREngine;

/**
* Provides basic operations with a collection of images (image document)
* <p>The Pages object represents a set of all images (documents of paper type - see the documentation to the IImageDocument object) added to the Document object</p>
*/
public final class IFRPages extends IEnumerable implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/// Returns an object implementing the IEnumerator interface that can be used for enumerating FRPage objects
	@Override
	public native IEnumerator GetEnumerator();
	
	/// Returns the FRPage object at the specified index
	public native IFRPage getElement(int index);
	
	/// Returns IEngine interface of the engine which this IFRPages belongs to
	public native IEngine getApplication();
	
	/// Returns the number of the FRPage objects in the collection
	public native int getCount();

	/**
	 * Returns an object representing the individual FRPage page
	 * @param pageIndex Index of a page (0-based)
	 * @return The FRPage object
	 */
	public native IFRPage Item(int pageIndex);

	/**
	 * Deletes a page from the collection
	 * @param index Page index
	 */
	public native void DeleteAt(int index);

	/**
	 * Rearranges the sequence numbers of the pages according to the order specified in the pageNumbers collection
	 * @param pageNumbers Array containing new sequence numbers of the pages (the array's length should be equal to the total number of pages in the Document object)
	 */
	public native void Renumber(IIntsCollection pageNumbers);

	/**
	 * Swaps two pages in the document
	 * @param index1 Index of the first page being swapped (0-based)
	 * @param index2 Index of the second page being swapped (0-based)
	 */
	public native void Swap(int index1, int index2);

	/**
	 * Searches for a page in the collection and returns its number
	 * @param page A FRPage object to search for
	 * @return A page number starting with 0 or -1 if a page isn't found
	 */
	public native int IndexOf(IFRPage page);

	/**
	 * Returns the advise cookie
	 * @param eventsSink IFRPagesEvents object
	 * @return Advise cookie
	 */
	public native long Advise(IFRPagesEvents eventsSink);

	/**
	 * Deletes the connection previously set by the Advise function
	 * @param adviseCookie Cookie, returned by Advise
	 */
	public native void Unadvise(long adviseCookie);

	/**
	 * Retrieves an IFRPages interface pointer from an IFRPages object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFRPages QueryInterface(Object iface) {
		return queryInterface(iface, "{12001043-0000-1056-976e-008048d53ae3}");
	}

	private static native IFRPages queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
	@Override
	public void Release() {
		if ((handle != 0) && (!isDetached)) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * Implements {@link java.lang.AutoCloseable.close} method
	 */
	@Override
	public void close() {
		Release();
	}

	/**
	 * Set detach flag. Once detached, the wrapper will not release the handle it holds.
	 */
	@Override
	public void detach() {
		isDetached = true;
	}

	/**
	 * Return handle of the object
	 * @return the handle
	 */
	@Override
	public int hashCode() {
		return (int)handle;
	}

	/**
	 * Checks if the saved handles of the two objects are equal
	 */
	@Override
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IFRPages left = this;
		IFRPages right = (IFRPages)obj;

		return left.handle == right.handle;
	}

	private IFRPages(long handle) {
		super(handle);
		this.handle = handle;
		isDetached = false;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}
}
