package com.mitavik.FREngine;

/**
* Represents a collection of layout blocks
*/
@SuppressWarnings("all")
public final class ILayoutBlocks extends IEnumerable implements AutoCloseable
{
    /**
    * \brief Returns an enumerator that iterates through platform-specific collection of objects.
    * \returns An interface pointer of type IEnumerator.
    */
    public native IEnumerator GetEnumerator();
    /**
    * Returns zero-based \link ::IBlock block\endlink by its index.
    */
    public native IBlock getElement(int nIndex);

    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Returns number of layout objects in the collection.
    */
    public native int getCount();

    /**
    * Returns zero-based \link ::IBlock block\endlink by its index.
    */
    public native IBlock Item(int nIndex);

    /**
    * Deletes a block with the specified Index.
    */
    public native void DeleteAt(int nIndex);

    /**
    * Deletes all elements in the collection.
    */
    public native void DeleteAll();

    /**
    * Adds a block of the specified type to the collection.
    */
    public native IBlock AddNew(BlockTypeEnum BlockType, IRegion pRegion, int Language);

    /**
    * Returns an index of the specified element in the array.
    */
    public native int IndexOf(IBlock pBlock);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static ILayoutBlocks QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001057-0000-1056-976e-008048d53ae3}");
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
        ILayoutBlocks other = (ILayoutBlocks)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private ILayoutBlocks(long handle) {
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

    private static native ILayoutBlocks queryInterface(Object obj, String iid);
    private native void release(long handle);
}
