package com.mitavik.FREngine;

/**
 * The interface for obtaining collection of scan sources available in the system.
 */
public final class IScanSources extends IEnumerable implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IScanSources QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{1200108a-0000-1056-976e-008048d53ae3}");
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

        IScanSources other = (IScanSources) rhs;
        return handle == other.handle;
    }

    private IScanSources(long t)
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

    @Override
    public native IEnumerator GetEnumerator();

    /**
     * Gets the scan source device from collection by given index.
     */
    public native IScanSource Item(int index);

    public native IScanSource getElement(int parameterIndex);

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    /**
     * Gets count of elements in the collection.
     */
    public native int getCount();

    private native static IScanSources queryInterface(Object rhs, String iid);

    private native void release(long t);
}
