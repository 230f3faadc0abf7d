package com.mitavik.FREngine;

/**
 * Settings for converting Microsoft Office documents, including custom credentials
 * for the Microsoft Office converters.
 */

public final class IOfficeConversionSettings implements AutoCloseable {
	static private native IOfficeConversionSettings queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Gets a collection of supported MS Office converters that can be used for document
	 * import (reading).
	 *
	 * @return Returns collection of supported MS Office converters
	 */
	public native IOfficeConverters getOfficeConverters();

	/**
	 * Specifies whether custom credentials should be used for MS Office import (true)
	 * or not. If custom credentials should be used, the MsOfficeUserName and MsOfficePassword
	 * properties must be set.
	 *
	 * @param val Property value
	 */
	public native void setUseMsOfficeCustomUser(boolean val);

	/**
	 * Specifies whether custom credentials should be used for MS Office import (true)
	 * or not. If custom credentials should be used, the MsOfficeUserName and MsOfficePassword
	 * properties must be set.
	 *
	 * @return Property value
	 */
	public native boolean getUseMsOfficeCustomUser();

	/**
	 * Sets the user name to be used for MS Office import. The UseMsOfficeCustomUser property
	 * must be set to true for the custom credentials to be used by the engine.
	 *
	 * @param lpszName String.
	 */
	public native void setMsOfficeUserName(String lpszName);

	/**
	 * Gets the user name to be used for MS Office import. The UseMsOfficeCustomUser property
	 * must be set to true for the custom credentials to be used by the engine.
	 *
	 * @return Returns User name. String.
	 */
	public native String getMsOfficeUserName();

	/**
	 * Sets the password to be used for MS Office import. The UseMsOfficeCustomUser property
	 * must be set to true for the custom credentials to be used by the engine.
	 *
	 * @param lpszPassword String.
	 */
	public native void setMsOfficePassword(String lpszPassword);

	/**
	 * Gets the password to be used for MS Office import. The UseMsOfficeCustomUser property
	 * must be set to true for the custom credentials to be used by the engine.
	 *
	 * @return Returns The password . String.
	 */
	public native String getMsOfficePassword();

	static public IOfficeConversionSettings QueryInterface(Object obj) {
		return queryInterface(obj, "{120010c7-0000-1056-976e-008048d53ae3}");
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
		IOfficeConversionSettings other = (IOfficeConversionSettings) obj;
		return handle == other.handle;
	}

	private IOfficeConversionSettings(long handle) {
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
