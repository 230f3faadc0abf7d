package com.mitavik.FREngine;

/**
* Represents information about MRZ data. 
*/
@SuppressWarnings("all")
public final class IMrzData implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Returns the number of fields in this MRZ data object. 
    */
    public native int getFieldsCount();

    /**
    * Returns the number of lines in this MRZ data object. 
    */
    public native int getLinesCount();

    /**
    * Gets or sets the checksum string for this MRZ data object. 
    */
    public native String getChecksum();

    /**
    * Gets or sets the checksum string for this MRZ data object. 
    */
    public native void setChecksum(String value);

    /**
    * Indicates whether the checksum for this MRZ data object is verified.
    */
    public native boolean getIsChecksumVerified();

    /**
    * Indicates whether this MRZ data object has a checksum string.
    */
    public native boolean getHasChecksum();

    /**
    * Returns the MRZ format of this MRZ data object.
    */
    public native MrzFormatEnum getFormat();

    /**
    * Returns the field at the specified index from this MRZ data object.
    */
    public native IMrzField GetField(int fieldIndex);

    /**
    * Returns the field of the specified type from this MRZ data object.
    */
    public native IMrzField GetFieldByType(MrzFieldTypeEnum fieldType);

    /**
    * Returns the line at the specified index from this MRZ data object.
    */
    public native IMrzLine GetLine(int lineIndex);

    /**
    * Exports this MRZ data object as the text file of the specified format.
    */
    public native void ExportToFile(String outputFileName, MrzExportFormatEnum format);

    /**
    * Exports this MRZ data object as the text file of the specified format.
    */
    public native void ExportToFileEx(String outputFileName, MrzExportFormatEnum format, Object settings);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IMrzData QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010c3-0000-1056-976e-008048d53ae3}");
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
        IMrzData other = (IMrzData)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IMrzData(long handle) {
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

    private static native IMrzData queryInterface(Object obj, String iid);
    private native void release(long handle);
}
