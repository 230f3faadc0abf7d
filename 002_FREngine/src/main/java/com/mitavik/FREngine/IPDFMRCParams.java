package com.mitavik.FREngine;

public final class IPDFMRCParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native boolean getKeepBackground();

    public native void setKeepBackground(boolean value);

    public native int getBackgroundColor();

    public native void setBackgroundColor(int value);

    public native int getBackgroundDownSampling();

    public native void setBackgroundDownSampling(int value);

    public native boolean getMonochromeText();

    public native void setMonochromeText(boolean value);

    public native int getTextColor();

    public native void setTextColor(int value);

    public native int getColorMaskDownSampling();

    public native void setColorMaskDownSampling(int value);

    public native ThreeStatePropertyValueEnum getProcessPicturesAsBackground();

    public native void setProcessPicturesAsBackground(ThreeStatePropertyValueEnum value);

    public native boolean getUseBwImageAsTextMask();

    public native void setUseBwImageAsTextMask(boolean value);

    public native boolean getAssignPdfLayersToMrcPlanes();

    public native void setAssignPdfLayersToMrcPlanes(boolean value);

    public native boolean getUseMultipleMasks();

    public native void setUseMultipleMasks(boolean value);

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPDFMRCParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{12001073-0000-1056-976e-008048d53ae3}" );
    }


    /**
     * Releases the lifetime control of the object.
     * Nulls the handle.
     */
    public void Release()
    {

        if( handle != 0 &&  !isDetached ) {
            release( handle );
            handle = 0;
        }
    }


    /**
     * Implements the AutoCloseable interface
     */
    @Override
    public void close()
    {
        Release();
    }


    /**
     * Works with the handle as with a pointer,
     * doing nothing on release.
     */
    public void detach()
    {
        isDetached = true;
    }


    @Override
    public int hashCode()
    {
        return (int)handle;
    }


    public boolean equal(Object o)
    {
        if( o == this ) {
            return true;
        }
        if( o == null ) {
            return false;
        }
        if( getClass() != o.getClass() ) {
            return false;
        }

        IPDFMRCParams another = (IPDFMRCParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPDFMRCParams( long nativeObject )
    {
        this.handle = nativeObject;
        this.isDetached = false;
    }


    /**
     * This function does finalization for the instance
     */
    @Override
    protected void finalize() throws Throwable
    {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }


    /**
     * Stores the handle of a wrapped object.
     */
    private long handle;

    /**
     * Set by {@code detach()}; the handle of such instances is never released.
     */
    private boolean isDetached;

    /**
     * Returns an instance of a specified type for a given object.
     */
    private static native IPDFMRCParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
