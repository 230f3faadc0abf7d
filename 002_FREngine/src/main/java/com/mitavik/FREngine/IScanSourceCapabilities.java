package com.mitavik.FREngine;

/**
 * Interface of the scan source that allows obtaining information
 * on the scan source capabilities.
 * I.e. values to which some scan source setting might belong (list of allowed resolutions for example).
 */
public final class IScanSourceCapabilities implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IScanSourceCapabilities QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{12001089-0000-1056-976e-008048d53ae3}");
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

        IScanSourceCapabilities other = (IScanSourceCapabilities) rhs;
        return handle == other.handle;
    }

    private IScanSourceCapabilities(long t)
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
     * Gets available scan source resolutions.
     */
    public native IIntsCollection getResolutions();

    /**
     * Gets available color modes (a set of bit flags of type ScanColorModeEnum).
     */
    public native int getColorModes();

    /**
     * Gets available brightness control options (a set of bit flags of type ScanBrightnessControlEnum).
     */
    public native int getBrightnessControls();

    /**
     * Gets list of supported paper sizes.
     */
    public native IIntsCollection getPaperSizes();

    /**
     * Gets available paper feed modes (a set of bit flags of type ScanPaperFeedModeEnum).
     */
    public native int getPaperFeedModes();

    /**
     * Indicates whether scan source has Duplex scanning mode.
     */
    public native boolean getHasDuplexMode();

    /**
     * Gets maximum available paper width.
     */
    public native int getMaxPaperWidth();

    /**
     * Gets maximum available paper height.
     */
    public native int getMaxPaperHeight();
    
    /**
     * Indicates whether scan source supports rotation of scanned pages.
     */
    public native boolean getRotationEnabled();

    /**
     * Gets combination of bit flags, indicating angles on which scan source can rotate scanned images.
     */
    public native int getRotationAngles();

    /**
     * Gets combination of bit flags, indicating which compression types are supported for the specified color mode.
     */
    public native int getCompressions(ScanColorModeEnum colorMode);

    /**
     * Indicates whether it is possible to recognize and skip empty images.
     */
    public native boolean getDiscardBlankPagesSupported();

    /**
     * Indicates whether skew correction is supported.
     */
    public native boolean getCorrectSkewSupported();

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    private native static IScanSourceCapabilities queryInterface(Object rhs, String iid);

    private native void release(long t);
}
