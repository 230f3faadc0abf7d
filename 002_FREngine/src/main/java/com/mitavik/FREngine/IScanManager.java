package com.mitavik.FREngine;

/**
 * Interface of the object that gives access to the scan sources.
 */
public final class IScanManager implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IScanManager QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{12001087-0000-1056-976e-008048d53ae3}");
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

        IScanManager other = (IScanManager) rhs;
        return handle == other.handle;
    }

    private IScanManager(long t)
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
     * Gets the collection of scan sources available in the system.
     */
    public native IScanSources getScanSources();

    /**
     * Searches scan sources using the specified user interface and API types.
     */
    public native IScanSources FindScanSources(ScanSourceUITypeEnum UIType, ScanSourceApiTypeEnum ApiType);

    /**
     * Handles messages sent to application.
     */
    public native void PumpMessages();
    
    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    private native static IScanManager queryInterface(Object rhs, String iid);

    private native void release(long t);
}
