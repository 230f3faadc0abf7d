package com.mitavik.FREngine;

/**
* Contains optional machine-readable zone (MRZ) parameters for more accurate and fast MRZ recognition.
*/
@SuppressWarnings("all")
public final class IMrzProcessingParams implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Gets or sets the type of the machine-readable zone that Engine will recognize.
    */
    public native MrzFormatEnum getFormat();

    /**
    * Gets or sets the type of the machine-readable zone that Engine will recognize.
    */
    public native void setFormat(MrzFormatEnum value);

    /**
    * Gets or sets the required minimum width of the MRZ line.
    */
    public native int getMinMrzLineLength();

    /**
    * Gets or sets the required minimum width of the MRZ line.
    */
    public native void setMinMrzLineLength(int value);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IMrzProcessingParams QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010c5-0000-1056-976e-008048d53ae3}");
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
        IMrzProcessingParams other = (IMrzProcessingParams)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IMrzProcessingParams(long handle) {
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

    private static native IMrzProcessingParams queryInterface(Object obj, String iid);
    private native void release(long handle);
}
