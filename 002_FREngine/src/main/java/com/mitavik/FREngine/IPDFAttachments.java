package com.mitavik.FREngine;

/**
 * Note that the indexes of the objects in the collection starts with 0!
 */

public final class IPDFAttachments extends IEnumerable implements AutoCloseable {
	static private native IPDFAttachments queryInterface(Object obj, String uuid);

	/**
	 * Gets an enumerator over the collection elements.
	 *
	 * @return Returns enumerator object.
	 */
	@Override
	public native IEnumerator GetEnumerator();

	/**
	 * Gets a collection element.
	 *
	 * @param index Element index.
	 * @return Specified element value.
	 */
	public native IPDFAttachment getElement(int index);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Returns the number of elements in the collection.
	 *
	 * @return Returns the number of elements in the collection.
	 */
	public native int getCount();

	/**
	 * Gets the collection element.
	 *
	 * @param ElementIndex Index of the element in the collection.
	 * @return Returns the element with the specified index.
	 */
	public native IPDFAttachment Item(int ElementIndex);

	/**
	 * Adds an attachment from memory, and returns PDFAttachment interface.
	 *
	 * @param fileContent Attached file content.
	 * @param lpszFileName Attached file name. String.
	 * @param lpszDescription Attached file description. String.
	 * @return Returns added attachment.
	 */
	public native IPDFAttachment AddFromMemory(byte[] fileContent, String lpszFileName, String lpszDescription);

	/**
	 * Adds a file as a attachment, and returns PDFAttachment interface.
	 *
	 * @param lpszFileName File name with possible added path. String.
	 * @param lpszAttachedFileName Attached file name. String.
	 * @param lpszAttachedFileDescription Attached file description. String.
	 * @return Returns added attachment.
	 */
	public native IPDFAttachment AddFromFile(String lpszFileName, String lpszAttachedFileName, String lpszAttachedFileDescription);

	/**
	 * Removes an element with the specified position.
	 *
	 * @param Index Position of the element to remove.
	 */
	public native void DeleteAt(int Index);

	/**
	 * Removes all elements from the collection.
	 */
	public native void DeleteAll();

	static public IPDFAttachments QueryInterface(Object obj) {
		return queryInterface(obj, "{1200106f-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

	@Override
	public void Release() {
		if (handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	@Override
	public void close() {
		Release();
	}

	@Override
	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

	@Override
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		IPDFAttachments other = (IPDFAttachments) obj;
		return handle == other.handle;
	}

	private IPDFAttachments(long handle) {
		super(handle);
		this.handle = handle;
		this.isDetached = false;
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
