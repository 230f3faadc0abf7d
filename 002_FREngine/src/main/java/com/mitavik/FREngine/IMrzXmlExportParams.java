package com.mitavik.FREngine;

public final class IMrzXmlExportParams implements AutoCloseable {
	static private native IMrzXmlExportParams queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Specifies whether characters coordinates must be written to XML as they were found in
	 * a source image. By default characters coordinates in XML are deskewed.
	 *
	 * @return Property value
	 */
	public native boolean getWriteNondeskewedCoordinates();

	/**
	 * Specifies whether characters coordinates must be written to XML as they were found in
	 * a source image. By default characters coordinates in XML are deskewed.
	 *
	 * @param val Property value
	 */
	public native void setWriteNondeskewedCoordinates(boolean val);

	static public IMrzXmlExportParams QueryInterface(Object obj) {
		return queryInterface(obj, "{120010d2-0000-1056-976e-008048d53ae3}");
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
		IMrzXmlExportParams other = (IMrzXmlExportParams) obj;
		return handle == other.handle;
	}

	private IMrzXmlExportParams(long handle) {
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
