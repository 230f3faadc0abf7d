package com.mitavik.FREngine;

public final class IMultiProcessingParams implements AutoCloseable {
	static private native IMultiProcessingParams queryInterface(Object obj, String uuid);

	/**
	 * Gets a reference to the Application object.
	 *
	 * @return Returns reference to the application object.
	 */
	public native IEngine getApplication();

	/**
	 * Specifies whether the engine will use several processes for Recognition task or not.
	 *
	 * @return Property value
	 */
	public native MultiProcessingModeEnum getMultiProcessingMode();

	/**
	 * Specifies whether the engine will use several processes for Recognition task or not.
	 *
	 * @param val Property value
	 */
	public native void setMultiProcessingMode(MultiProcessingModeEnum val);

	/**
	 * Specifies how many processes for Recognition task to create if multiprocessing mode is
	 * On.
	 *
	 * @return Property value
	 */
	public native int getRecognitionProcessesCount();

	/**
	 * Specifies how many processes for Recognition task to create if multiprocessing mode is
	 * On.
	 *
	 * @param val Property value
	 */
	public native void setRecognitionProcessesCount(int val);

	/**
	 * Specifies CPU cores available for processing as a bit mask, where each set bit
	 * enables the CPU core with the same number. For example, value 6 means that
	 * processing is done only on cores 1 and 2.
	 *
	 * @return Property value
	 */
	public native long getSharedCPUCoresMask();

	/**
	 * Specifies CPU cores available for processing as a bit mask, where each set bit
	 * enables the CPU core with the same number. For example, value 6 means that
	 * processing is done only on cores 1 and 2.
	 *
	 * @param val Property value
	 */
	public native void setSharedCPUCoresMask(long val);

	/**
	 * Specifies whether only physical CPU cores must be used or not. If this property value
	 * is true, then logical CPU cores are ignored.
	 *
	 * @return Property value
	 */
	public native boolean getUseOnlyPhysicalCPUCores();

	/**
	 * Specifies whether only physical CPU cores must be used or not. If this property value
	 * is true, then logical CPU cores are ignored.
	 *
	 * @param val Property value
	 */
	public native void setUseOnlyPhysicalCPUCores(boolean val);

	/**
	 * Set to true to process each pdf input document in one thread (of specified processes).
	 *
	 * @return Property value
	 */
	public native boolean getProcessPdfInOneThread();

	/**
	 * Set to true to process each pdf input document in one thread (of specified processes).
	 *
	 * @param val Property value
	 */
	public native void setProcessPdfInOneThread(boolean val);

	static public IMultiProcessingParams QueryInterface(Object obj) {
		return queryInterface(obj, "{1200105f-0000-1056-976e-008048d53ae3}");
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
		IMultiProcessingParams other = (IMultiProcessingParams) obj;
		return handle == other.handle;
	}

	private IMultiProcessingParams(long handle) {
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
