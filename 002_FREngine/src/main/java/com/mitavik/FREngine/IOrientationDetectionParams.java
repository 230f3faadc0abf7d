package com.mitavik.FREngine;

public final class IOrientationDetectionParams implements AutoCloseable {
	static private native IOrientationDetectionParams queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Specifies the mode used for detection page image orientation
	 *
	 * @return Property value
	 */
	public native OrientationDetectionModeEnum getOrientationDetectionMode();

	/**
	 * Specifies the mode used for detection page image orientation
	 *
	 * @param val Property value
	 */
	public native void setOrientationDetectionMode(OrientationDetectionModeEnum val);

	/**
	 * Specifies whether clockwise rotation is prohibited during orientation detection.
	 *
	 * @return Property value
	 */
	public native boolean getProhibitClockwiseRotation();

	/**
	 * Specifies whether clockwise rotation is prohibited during orientation detection.
	 *
	 * @param val Property value
	 */
	public native void setProhibitClockwiseRotation(boolean val);

	/**
	 * Specifies whether counterclockwise rotation is prohibited during orientation detection.
	 *
	 * @return Property value
	 */
	public native boolean getProhibitCounterclockwiseRotation();

	/**
	 * Specifies whether counterclockwise rotation is prohibited during orientation detection.
	 *
	 * @param val Property value
	 */
	public native void setProhibitCounterclockwiseRotation(boolean val);

	/**
	 * Specifies whether upside-down rotation is prohibited during orientation detection.
	 *
	 * @return Property value
	 */
	public native boolean getProhibitUpsidedownRotation();

	/**
	 * Specifies whether upside-down rotation is prohibited during orientation detection.
	 *
	 * @param val Property value
	 */
	public native void setProhibitUpsidedownRotation(boolean val);

	/**
	 * Copies orientation detection parameters from the specified source.
	 *
	 * @param pSource An IOrientationDetectionParams instance containing the
	 *        source parameters. The original parameters remain unchanged.
	 */
	public native void CopyFrom(IOrientationDetectionParams pSource);

	/**
	 * Saves orientation detection parameters to the specified file.
	 *
	 * @param lpszFilePath Path to the file to save orientation detection parameters to.
	 *        String.
	 */
	public native void SaveToFile(String lpszFilePath);

	/**
	 * Loads orientation detection parameters from the specified file.
	 *
	 * @param lpszFilePath Path to the file to load orientation detection parameters from.
	 *        String.
	 */
	public native void LoadFromFile(String lpszFilePath);

	/**
	 * Gets binary data of orientation detection parameters.
	 *
	 * @return Returns binary data of orientation detection parameters.
	 */
	public native IHandle SaveToMemory();

	/**
	 * Loads orientation detection parameters from binary data.
	 *
	 * @param Buffer Binary data of orientation detection parameters.
	 */
	public native void LoadFromMemory(byte[] Buffer);

	static public IOrientationDetectionParams QueryInterface(Object obj) {
		return queryInterface(obj, "{12001061-0000-1056-976e-008048d53ae3}");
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
		IOrientationDetectionParams other = (IOrientationDetectionParams) obj;
		return handle == other.handle;
	}

	private IOrientationDetectionParams(long handle) {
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
