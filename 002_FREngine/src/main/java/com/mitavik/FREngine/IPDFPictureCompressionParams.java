package com.mitavik.FREngine;

public final class IPDFPictureCompressionParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native IPDFMRCParams getMRCParams();

    public native int getJpegQuality();

    public native void setJpegQuality(int value);

    public native int getColorPictureFormats();

    public native void setColorPictureFormats(int value);

    public native int getGrayPictureFormats();

    public native void setGrayPictureFormats(int value);

    public native int getBwPictureFormats();

    public native void setBwPictureFormats(int value);

    public native boolean getEnableSharpenFilter();

    public native void setEnableSharpenFilter(boolean value);

    public native ThreeStatePropertyValueEnum getEnableInterpolationMode();

    public native void setEnableInterpolationMode(ThreeStatePropertyValueEnum value);

    public native IPictureResolutionParams getBwPictureResolutionParams();

    public native IPictureResolutionParams getGrayPictureResolutionParams();

    public native IPictureResolutionParams getColorPictureResolutionParams();

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPDFPictureCompressionParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{12001074-0000-1056-976e-008048d53ae3}" );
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

        IPDFPictureCompressionParams another = (IPDFPictureCompressionParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPDFPictureCompressionParams( long nativeObject )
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
    private static native IPDFPictureCompressionParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
