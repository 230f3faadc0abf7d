package com.mitavik.FREngine;

/**
 * Collection of regions to be selected on pages during splitting.
 */
public final class ISplitRegions extends IEnumerable implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static ISplitRegions QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{1200108f-0000-1056-976e-008048d53ae3}");
    }

    @Override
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

    @Override
    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int) handle;
    }

    @Override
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

        ISplitRegions other = (ISplitRegions) rhs;
        return handle == other.handle;
    }

    private ISplitRegions(long t)
    {
        super(t);
        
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
     * Gets an enumerator for the regions to be selected during splitting.
     */
    @Override
    public native IEnumerator GetEnumerator();

    /**
     * Gets the region with the specified index.
     */
    public native ISplitRegion Item(int index);

    /**
     * Gets an index of the source page, from which this region was allocated.
     */
    public native int GetSourcePageIndex(int splitedPageIndex);

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    /**
     * Gets the count of regions to be selected during splitting.
     */
    public native int getCount();
    
    public native ISplitRegion getElement(int parameterIndex);

    private native static ISplitRegions queryInterface(Object rhs, String iid);

    private native void release(long t);
}
