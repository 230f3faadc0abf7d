package com.mitavik.FREngine;

public final class IPagePreprocessingParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native IOrientationDetectionParams getOrientationDetectionParams();

    public native void setOrientationDetectionParams(IOrientationDetectionParams value);

    public native boolean getCorrectOrientation();

    public native void setCorrectOrientation(boolean value);

    public native boolean getCorrectInvertedImage();

    public native void setCorrectInvertedImage(boolean value);

    public native ThreeStatePropertyValueEnum getCorrectGeometry();

    public native void setCorrectGeometry(ThreeStatePropertyValueEnum value);

    public native ThreeStatePropertyValueEnum getCorrectResolution();

    public native void setCorrectResolution(ThreeStatePropertyValueEnum value);

    public native void CopyFrom(
        IPagePreprocessingParams props
    );

    public native void SaveToFile(
        String fileName
    );

    public native void LoadFromFile(
        String fileName
    );

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(
        byte[] data
    );

    public native ThreeStatePropertyValueEnum getCorrectSkew();

    public native void setCorrectSkew(ThreeStatePropertyValueEnum value);

    public native int getCorrectSkewMode();

    public native void setCorrectSkewMode(int value);

    public native ThreeStatePropertyValueEnum getCorrectShadowsAndHighlights();

    public native void setCorrectShadowsAndHighlights(ThreeStatePropertyValueEnum value);

    public native ThreeStatePropertyValueEnum getApplySigmaFilter();

    public native void setApplySigmaFilter(ThreeStatePropertyValueEnum value);

    public native ThreeStatePropertyValueEnum getCropImage();

    public native void setCropImage(ThreeStatePropertyValueEnum value);

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPagePreprocessingParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{12001063-0000-1056-976e-008048d53ae3}" );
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

        IPagePreprocessingParams another = (IPagePreprocessingParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPagePreprocessingParams( long nativeObject )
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
    private static native IPagePreprocessingParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
