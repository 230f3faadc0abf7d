package com.mitavik.FREngine;

@SuppressWarnings("all")
public final class ILicenses extends IEnumerable implements AutoCloseable
{
    /**
    * \brief Returns an enumerator that iterates through platform-specific collection of objects.
    * \returns An interface pointer of type IEnumerator.
    */
    public native IEnumerator GetEnumerator();
    /**
    * Returns license by index.
    */
    public native ILicense getElement(int Index);

    /**
    * Pointer to engine object.  
    */
    public native IEngine getApplication();

    /**
    * Licenses count.  
    */
    public native int getCount();

    /**
    * Returns license by index.
    */
    public native ILicense Item(int Index);

    /**
    * Finds a license matching the specified pattern.
    */
    public native ILicense Find(String Pattern);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static ILicenses QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001059-0000-1056-976e-008048d53ae3}");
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
        ILicenses other = (ILicenses)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private ILicenses(long handle) {
        super(handle);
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

    private static native ILicenses queryInterface(Object obj, String iid);
    private native void release(long handle);
}
