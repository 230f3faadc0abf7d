/*
 * Wraps a native converter that maps a point from one image type to another. It can save its state
 * to a file or memory and load it back. Conversion reads whatever state has been loaded. The
 * handle is freed once through Release, close or the finalizer unless the wrapper is detached.
 */
package com.mitavik.FREngine;

// ICoordinatesConverter
// 
// namespace com.mitavik.FREngine 
public final class ICoordinatesConverter implements AutoCloseable {

// public methods

	public native IEngine getApplication();

	public native void SaveToFile(String fileName);

	public native void LoadFromFile(String fileName);

	public native IHandle SaveToMemory();

	/**
	 * SaveToMemory returns an IHandle while this takes a byte array, so the two calls do not share
	 * a type. A saved state must be turned into bytes before it can be passed here.
	 */
	public native void LoadFromMemory(byte[] memHandle);

	/**
	 * The method returns void, so a converted point can come back only through the xi and yi
	 * holders that carry the input point.
	 */
	public native void ConvertCoordinates(ImageTypeEnum fromImageType,ImageTypeEnum toImageType,Ref<Integer> xi,Ref<Integer> yi);

// public static methods

	public static ICoordinatesConverter QueryInterface(Object obj) {
		return ICoordinatesConverter.queryInterface(obj,"{12001022-0000-1056-976e-008048d53ae3}");
	}

// public AutoCloseable methods

	public void Release() {
		if(handle != 0 && !isDetached) {
			release(handle);
			handle = 0;
		}
	}

	/**
	 * close only calls Release, so try-with-resources frees the converter, and closing twice is
	 * harmless.
	 */
	public void close() {
		Release();
	}

	public void detach() {
		isDetached = true;
	}

// internals

	@SuppressWarnings("unused")
	private ICoordinatesConverter(long handle) {
		this.handle = handle;
		this.isDetached = false;
	}

	private long handle;
	private boolean isDetached;

// java specific

	@Override
	public int hashCode() {
		return (int)handle;
	}

	public boolean equal(Object obj)
	{
		if(obj == this)
			return true;

		if(obj == null)
			return false;

		if(getClass() != obj.getClass())
			return false;

		final ICoordinatesConverter other = (ICoordinatesConverter) obj;
		return handle == other.handle;
	}

	@SuppressWarnings("nls")
	@Override
	protected void finalize() throws Throwable {
		try {
			Release();
		} finally {
			super.finalize();
		}
	}

// native methods
	
	@SuppressWarnings("unused")
	private static native ICoordinatesConverter queryInterface(Object obj,String name);

	private native void release(long handle);
}
