package com.mitavik.FREngine;

/**
* Represents object that contains information about page layout.  
*/
@SuppressWarnings("all")
public final class ILayout implements AutoCloseable
{
    /**
    * Returns the pointer to \link ::IEngine engine object\endlink.  
    */
    public native IEngine getApplication();

    /**
    * Returns pointer to \link ::ILayoutBlocks layout blocks \endlink.
    */
    public native ILayoutBlocks getBlocks();

    /**
    * Returns pointer to \link ::ILayoutBlocks separators\endlink.
    */
    public native ILayoutBlocks getBlackSeparators();

    /**
    * Returns pointer to \link ::ILayoutBlocks visual blocks\endlink. 
    */
    public native ILayoutBlocks getVisualBlocks();

    /**
    * Returns pointer to \link ::IRegion layout region\endlink.
    */
    public native IRegion getPageRegion();

    /**
    * Returns or sets the name of the layout.
    */
    public native String getName();

    /**
    * Returns or sets the name of the layout.
    */
    public native void setName(String bstrName);

    /**
    * Gets or sets user property as an arbitrary object associated with the specified name.
    * This method does not cause any implementation-specific actions, it just stores user-defined data.
    */
    public native Object getUserProperty(String propertyName);

    /**
    * Gets or sets user property as an arbitrary object associated with the specified name.
    * This method does not cause any implementation-specific actions, it just stores user-defined data.
    */
    public native void setUserProperty(String propertyName, Object pVal);

    /**
    * Copies the ILayout object.
    */
    public native void CopyFrom(ILayout po);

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
    * Returns source text of the layout blocks concatenated in reading order.
    */
    public native String getTextAsString();

    /**
    * Removes all data in the layout, sets all properties to default values and clears all internal data. 
    */
    public native void Clean();

    /**
    * Returns image width of current layout.
    */
    public native int getWidth();

    /**
    * Returns image height of current layout.
    */
    public native int getHeight();

    /**
    * Returns sorted layout blocks according to specified sort parameters.
    */
    public native ILayoutBlocks getSortedBlocks(ISortingBlocksParams pSortingBlocksParams);

    /**
    * Saves specified object to the stream.
    */
    public native void SaveToStream(IWriteStream pStream);

    /**
    * Saves specified object to the byte array.
    */
    public native byte[] SaveToArray();


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static ILayout QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001056-0000-1056-976e-008048d53ae3}");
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
        ILayout other = (ILayout)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private ILayout(long handle) {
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

    private static native ILayout queryInterface(Object obj, String iid);
    private native void release(long handle);
}
