package com.mitavik.FREngine;

/**
 * Interface of a region to be selected on the page during splitting of the document page.
 */
public final class ISplitRegion implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static ISplitRegion QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{1200108e-0000-1056-976e-008048d53ae3}");
    }

    public void Release()
    {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }
    
    @Override
    public void close() {
        Release();
    }

    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int) handle;
    }

    public boolean equal(Object rhs)
    {
        if (rhs == this)
        {
            return true;
        }
        if (rhs == null)
        {
            return false;
        }
        if (getClass() != rhs.getClass())
        {
            return false;
        }

        ISplitRegion other = (ISplitRegion) rhs;
        return handle == other.handle;
    }

    private ISplitRegion(long t)
    {
        handle = t;
        isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Release();
        }
        finally
        {
            super.finalize();
        }
    }

    /**
     * Gets an index of the source page from which this region was allocated.
     */
    public native int getSourcePageIndex();

    /**
     * Gets an index of the current page for this region.
     */
    public native int getCurrentPageIndex();

    /**
     * Gets the source region, from which this split region was allocated.
     */
    public native IRegion getSourceRegion();

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    private native static ISplitRegion queryInterface(Object rhs, String iid);

    private native void release(long t);
}
