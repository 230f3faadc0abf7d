package com.mitavik.FREngine;

/**
* Represents a field of an MRZ document.
*/
@SuppressWarnings("all")
public final class IMrzField implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Returns the text of this field.
    */
    public native String getText();

    /**
    * Returns the bounding region of this field in the input image.
    */
    public native IRegion getRegion();

    /**
    * Returns the type of this field.
    */
    public native MrzFieldTypeEnum getType();

    /**
    * Gets or sets the checksum of this field.
    */
    public native String getChecksum();

    /**
    * Gets or sets the checksum of this field.
    */
    public native void setChecksum(String value);

    /**
    * Indicates whether the checksum for this field is verified.
    */
    public native boolean getIsChecksumVerified();

    /**
    * Indicates whether this field has a checksum.
    */
    public native boolean getHasChecksum();

    /**
    * Returns the character parameters of the character at the specified index of this field.
    */
    public native ICharParams GetCharParams(int index);

    /**
    * Inserts text with the specified character parameters at the specified position of this field.
    */
    public native void Insert(int pos, String text, ICharParams pCharParams);

    /**
    * Removes characters from the field text starting from the specified position (startIndex) to the specified position (pastTheEndIndex).
    */
    public native void Remove(int startIndex, int pastTheEndIndex);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IMrzField QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010c2-0000-1056-976e-008048d53ae3}");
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
        IMrzField other = (IMrzField)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IMrzField(long handle) {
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

    private static native IMrzField queryInterface(Object obj, String iid);
    private native void release(long handle);
}
