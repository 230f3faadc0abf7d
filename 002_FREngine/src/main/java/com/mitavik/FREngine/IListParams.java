package com.mitavik.FREngine;

/**
* List parameters of a paragraph.
*/
@SuppressWarnings("all")
public final class IListParams implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Adds current paragraph at the end of paragraph list.
    */
    public native void AddToList(IListParams pLastParagraphOfList);

    /**
    * Removes the paragraph from its list.
    */
    public native void RemoveFromList();

    /**
    * Returns the list the paragraph belongs to.
    */
    public native IList getList();

    /**
    * List level of the paragraph. The first level has index 0.
    */
    public native int getListLevel();

    /**
    * List level of the paragraph. The first level has index 0.
    */
    public native void setListLevel(int Level);

    /**
    * Paragraph ordinal number in list.
    */
    public native int getOrdinalNumber();


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IListParams QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200105d-0000-1056-976e-008048d53ae3}");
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
        IListParams other = (IListParams)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IListParams(long handle) {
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

    private static native IListParams queryInterface(Object obj, String iid);
    private native void release(long handle);
}
