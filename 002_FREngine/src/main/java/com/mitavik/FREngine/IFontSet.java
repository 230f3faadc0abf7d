package com.mitavik.FREngine;

/**
* Represents the font settings
*/
public final class IFontSet implements java.lang.AutoCloseable {
	/**
	 * A pointer to this object's native counterpart
	 */
	private long handle;

	/**
	 * A flag indicating whether the object should release the handle when destructed
	 */
	private boolean isDetached;

	/**
	 * Returns the interface pointer to an IEngine object
	 */
	public native IEngine getApplication();

	/**
	 * @return the font set for the current system
	 */
	public native ISystemFontSet getSystemFontSet();

	/**
	 * @return a custom font set including those fonts which have been added to engine
	 */
	public native ICustomFontSet getCustomFontSet();

	/**
	 * Enables using standard pdf fonts for reading and saving pdf documents
	 * Default - false (standard pdf fonts are not used during reading and saving pdf documents)
	 */
	public native boolean getEnablePdfStandardFonts();

	/**
	 * Enables using standard pdf fonts for reading and saving pdf documents
	 * Default - false (standard pdf fonts are not used during reading and saving pdf documents)
	 * @param newVal 
	 */
	public native void setEnablePdfStandardFonts(boolean newVal);

	/**
	 * Retrieves an IFontSet interface pointer from an IFontSet object
	 * @param iface Object to wrap
	 * @return The converted object
	 */
	public static IFontSet QueryInterface(Object iface) {
		return queryInterface(iface, "{1200103d-0000-1056-976e-008048d53ae3}");
	}

	private static native IFontSet queryInterface(Object iface, String iid);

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

		IFontSet left = this;
		IFontSet right = (IFontSet)obj;

		return left.handle == right.handle;
	}

	private IFontSet(long handle) {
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
