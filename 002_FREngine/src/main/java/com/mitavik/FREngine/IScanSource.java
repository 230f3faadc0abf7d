package com.mitavik.FREngine;

/**
 * Interface of the scan source which encapsulates the functionality of the 
 * source device, including specifying source settings and performing scan operation.
 */
public final class IScanSource implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IScanSource QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{12001088-0000-1056-976e-008048d53ae3}");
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

        IScanSource other = (IScanSource) rhs;
        return handle == other.handle;
    }

    private IScanSource(long t)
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
     * Gets scan source name.
     */
    public native String getName();

    /**
     * Gets API to use for accessing scan source. 
     */
    public native ScanSourceApiTypeEnum getApiType();

    /**
     * Gets scan source status.
     */
    public native ScanSourceStatusEnum getStatus();

    /**
     * Gets scan source capabilities.
     */
    public native IScanSourceCapabilities getCapabilities();

    /**
     * Gets scanning setting.
     */
    public native IScanSourceSettings getScanSettings();

    /**
     * Gets the combination of types of user interfaces available for scan source.
     */
    public native int getAvailableUserInterfaceTypes();

    /**
     * Starts the scan synchronously, waiting until scan is finished or canceled.
     */
    public native IStringsCollection Scan(ScanSourceUITypeEnum UIType, String fileName, IScanCallback callback);

    /**
     * Starts the scan asynchronously.
     */
    public native void BeginScan(ScanSourceUITypeEnum UIType, String fileName, IScanCallback callback);

    /**
     * Cancels the scan.
     */
    public native void CancelScan();

    /**
     * Resets scan source settings to default values.
     */
    public native void ResetSettings();

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    private native static IScanSource queryInterface(Object rhs, String iid);

    private native void release(long t);
}
