package com.mitavik.FREngine;

/**
* Represents a text line of an MRZ document.
*/
@SuppressWarnings("all")
public final class IMrzLine implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Returns the text of this \link IMrzLine\endlink object.
    */
    public native String getText();

    /**
    * Returns the bounding region of this \link IMrzLine\endlink object in the input image.
    */
    public native IRegion getRegion();


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IMrzLine QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010c4-0000-1056-976e-008048d53ae3}");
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
        IMrzLine other = (IMrzLine)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IMrzLine(long handle) {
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

    private static native IMrzLine queryInterface(Object obj, String iid);
    private native void release(long handle);
}
