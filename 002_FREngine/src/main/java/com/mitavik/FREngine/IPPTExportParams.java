package com.mitavik.FREngine;

public final class IPPTExportParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native void CopyFrom(
        IPPTExportParams props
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

    public native boolean getKeepLines();

    public native void setKeepLines(boolean value);

    public native boolean getWritePictures();

    public native void setWritePictures(boolean value);

    public native boolean getWrapTextInBlock();

    public native void setWrapTextInBlock(boolean value);

    public native boolean getWriteRunningTitles();

    public native void setWriteRunningTitles(boolean value);

    public native boolean getKeepTextColor();

    public native void setKeepTextColor(boolean value);

    public native BackgroundColorModeEnum getBackgroundColorMode();

    public native void setBackgroundColorMode(BackgroundColorModeEnum value);

    public native int getPaperWidth();

    public native void setPaperWidth(int value);

    public native int getPaperHeight();

    public native void setPaperHeight(int value);

    public native IPictureExportParams getPictureExportParams();

    public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

    public native void SaveToXML(
        String fileName
    );

    public native void LoadFromXML(
        String fileName
    );

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPPTExportParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{1200107a-0000-1056-976e-008048d53ae3}" );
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

        IPPTExportParams another = (IPPTExportParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPPTExportParams( long nativeObject )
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
    private static native IPPTExportParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
