package com.mitavik.FREngine;

/**
* Defines extended parameters of exporting a recognized document to a JPEG file.
*/
@SuppressWarnings("all")
public final class IJpegExtendedParams implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Copies settings from another JPEGExtendedParams object.
    */
    public native void CopyFrom(IJpegExtendedParams pSource);

    /**
    * Saves specified object to the file.
    */
    public native void SaveToFile(String bstrFileName);

    /**
    * Loads specified object from the file.
    */
    public native void LoadFromFile(String bstrFileName);

    /**
    * Saves object to the handle.
    */
    public native IHandle SaveToMemory();

    /**
    * Loads object in accordance with specified handle.
    */
    public native void LoadFromMemory(byte[] bstrData);

    /**
    * Returns or sets JPEG quality level.
    */
    public native int getQuality();

    /**
    * Returns or sets JPEG quality level.
    */
    public native void setQuality(int Quality);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IJpegExtendedParams QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001054-0000-1056-976e-008048d53ae3}");
    }

    /** Destroys an internal pointer to COM object. */
    public void Release() {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }

    /** This method is a synonym for Release() method. */
    public void close() { Release(); }

    /** Detaches internal pointer to COM object to suppress automatic destruction when releasing this instance. */
    public void detach() { isDetached = true; }

    /** Returns hash code for this instance. */
    public int hashCode() { return (int)handle; }

    /** Compares two instances of COM wrapper class. */
    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        IJpegExtendedParams other = (IJpegExtendedParams)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IJpegExtendedParams(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    protected void finalize() throws Throwable
    {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

    private static native IJpegExtendedParams queryInterface(Object obj, String iid);
    private native void release(long handle);
}
