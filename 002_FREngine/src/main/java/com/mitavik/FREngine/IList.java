package com.mitavik.FREngine;

/**
* A list.
*/
@SuppressWarnings("all")
public final class IList extends IEnumerable implements AutoCloseable
{
    /**
    * \brief Returns an enumerator that iterates through platform-specific collection of objects.
    * \returns An interface pointer of type IEnumerator.
    */
    public native IEnumerator GetEnumerator();
    /**
    * Returns level by index (default).
    */
    public native IListLevel getElement(int Index);

    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Gets the number of levels.
    */
    public native int getCount();

    /**
    * Returns level by index (default).
    */
    public native IListLevel Item(int Index);

    /**
    * Delete all levels.
    */
    public native void DeleteAll();

    /**
    * Adds new level to list.
    */
    public native IListLevel AddNew();


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IList QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200105b-0000-1056-976e-008048d53ae3}");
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
        IList other = (IList)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IList(long handle) {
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

    private static native IList queryInterface(Object obj, String iid);
    private native void release(long handle);
}
