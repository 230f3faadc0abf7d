package com.mitavik.FREngine;

/**
* Provides methods for saving a document picture without saving the FRDocument object to a ISO19005 (PDF/A) file
*/
public final class IExportFileWriter implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Returns the IEngine object that created this IExportFileWriter object
	 * @return The IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * Saves pages to an output file
	 * @param pages  Pages to save to file <pre>[in]</pre>
	 * @param pageIndexes    Indexes of pages to save; or <b>null</b> to save all pages <pre>[in]</pre>
	 */
	public native void AddPages(IFRPages pages, IIntsCollection pageIndexes);

	/**
	 * Adds the page to output file
	 * @param page      The page to save to file; or <b>null</b> <pre>[in]</pre>
	 */
	public native void AddPage(IFRPage page);

	/**
	 * Finishes saving document to output file
	 */
	public native void Close();

	/**
	 * Retrieves an IExportFileWriter interface pointer from an IExportFileWriter object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IExportFileWriter QueryInterface(Object iface) {
		return queryInterface(iface, "{12001036-0000-1056-976e-008048d53ae3}");
	}

	private static native IExportFileWriter queryInterface(Object iface, String iid);

	private native void release(long handle);

	/**
	 * Use this method to manually release the object and all the resources used by it
	 */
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
	public boolean equal(Object obj) {
		if (obj == this) {
			return true;
		} else if (obj == null) {
			return false;
		} else if (getClass() != obj.getClass()) {
			return false;
		}

		IExportFileWriter left = this;
		IExportFileWriter right = (IExportFileWriter)obj;

		return left.handle == right.handle;
	}

	private IExportFileWriter(long handle) {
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
