package com.mitavik.FREngine;

/**
 * The interface that allows obtaining and changing the scan source settings.
 */
public final class IScanSourceSettings implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IScanSourceSettings QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{1200108b-0000-1056-976e-008048d53ae3}");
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

        IScanSourceSettings other = (IScanSourceSettings) rhs;
        return handle == other.handle;
    }

    private IScanSourceSettings(long t)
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
     * Gets or sets the rotation angle for scanned pages.
     */
    public native ScanRotationAngleEnum getRotationAngle();
    public native void setRotationAngle(ScanRotationAngleEnum value);

    /**
     * Gets or sets the scanning resolution
     */
    public native int getResolution();
    public native void setResolution(int value);

    /**
     * Gets or sets the paper size.
     */
    public native ScanPaperSizeEnum getPaperSize();
    public native void setPaperSize(ScanPaperSizeEnum value);

    /**
     * Gets or sets the coordinate of the left border of the region which scanned pages are to be cropped to.
     */
    public native int getPaperLeft();
    public native void setPaperLeft(int value);

    /**
     * Gets or sets the coordinate of the top border of the region which scanned pages are to be cropped to.
     */
    public native int getPaperTop();
    public native void setPaperTop(int value);

    /**
     * Gets or sets the coordinate of the right border of the region which scanned pages are to be cropped to.
     */
    public native int getPaperRight();
    public native void setPaperRight(int value);

    /**
     * Gets or sets the coordinate of the bottom border of the region which scanned pages are to be cropped to.
     */
    public native int getPaperBottom();
    public native void setPaperBottom(int value);

    /**
     * Gets or sets the brightness type.
     */
    public native ScanBrightnessControlEnum getBrightnessControl();
    public native void setBrightnessControl(ScanBrightnessControlEnum value);

    /**
     * Gets or sets the brightness level.
     */
    public native int getBrightness();
    public native void setBrightness(int value);

    /**
     * Gets or sets the color mode.
     */
    public native ScanColorModeEnum getColorMode();
    public native void setColorMode(ScanColorModeEnum value);

    /**
     * Gets or sets paper feed mode.
     */
    public native ScanPaperFeedModeEnum getPaperFeedMode();
    public native void setPaperFeedMode(ScanPaperFeedModeEnum value);

    /**
     * Gets or sets the pause mode between pages.
     */
    public native ScanPauseModeEnum getPauseBetweenPagesMode();
    public native void setPauseBetweenPagesMode(ScanPauseModeEnum value);

    /**
     * Gets or sets the period of time that scanner will wait after each page has been scanned.
     */
    public native int getDelay();
    public native void setDelay(int value);

    /**
     * Gets or sets a value that indicates if two-sided scanning will be used.
     */
    public native boolean getDuplexMode();
    public native void setDuplexMode(boolean value);

    /**
     * Gets or sets the compression type.
     */
    public native ScanCompressionTypeEnum getCompressionType();
    public native void setCompressionType(ScanCompressionTypeEnum value);

    /**
     * Gets or sets a value indicating, whether multi-page scanning is enabled for the particular scan source.
     */
    public native boolean getMultipleImagesEnabled();
    public native void setMultipleImagesEnabled(boolean value);

    /**
     * Gets or sets a value which defines whether blank pages must be discarded.
     */
    public native boolean getDiscardBlankPages();
    public native void setDiscardBlankPages(boolean value);

    /**
     * Gets or sets a value defining whether it is necessary to perform skew correction.
     */
    public native boolean getCorrectSkew();
    public native void setCorrectSkew(boolean value);

    /**
     * Gets an instance of the Engine Interface object.
     */
    public native IEngine getApplication();

    private native static IScanSourceSettings queryInterface(Object rhs, String iid);

    private native void release(long t);
}
