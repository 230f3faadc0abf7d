package com.mitavik.FREngine;

/**
* Provides additional export parameters for \link IMrzData\endlink object.
*/
@SuppressWarnings("all")
public final class IMrzJsonExportParams implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Gets or sets the value that specifies whether to write the deskewed and non-deskewed document coordinates of MRZ data objects to the JSON file.
    */
    public native boolean getWriteNondeskewedCoordinates();

    /**
    * Gets or sets the value that specifies whether to write the deskewed and non-deskewed document coordinates of MRZ data objects to the JSON file.
    */
    public native void setWriteNondeskewedCoordinates(boolean value);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IMrzJsonExportParams QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010d3-0000-1056-976e-008048d53ae3}");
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
        IMrzJsonExportParams other = (IMrzJsonExportParams)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IMrzJsonExportParams(long handle) {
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

    private static native IMrzJsonExportParams queryInterface(Object obj, String iid);
    private native void release(long handle);
}
