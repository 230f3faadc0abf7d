package com.mitavik.FREngine;

public final class IMultipageImageWriter implements AutoCloseable {
	static private native IMultipageImageWriter queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Adds the specified image as the last page in the opened document.
	 *
	 * @param p A reference to the IImage object to add as the page to the opened image
	 *        file.
	 */
	public native void AddPage(IImage p);

	static public IMultipageImageWriter QueryInterface(Object obj) {
		return queryInterface(obj, "{1200105e-0000-1056-976e-008048d53ae3}");
	}

	private long handle;
	private boolean isDetached;

	private native void release(long handle);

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

	public void detach() {
		isDetached = true;
	}

	@Override
	public int hashCode() {
		return (int) handle;
	}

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
		IMultipageImageWriter other = (IMultipageImageWriter) obj;
		return handle == other.handle;
	}

	private IMultipageImageWriter(long handle) {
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
