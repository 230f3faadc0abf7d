package com.mitavik.FREngine;

public final class IPDFExportParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native PDFExportScenarioEnum getScenario();

    public native void setScenario(PDFExportScenarioEnum value);

    public native PictureColorityModeEnum getColority();

    public native void setColority(PictureColorityModeEnum value);

    public native int getResolution();

    public native void setResolution(int value);

    public native PDFResolutionTypeEnum getResolutionType();

    public native void setResolutionType(PDFResolutionTypeEnum value);

    public native PDFMRCModeEnum getMRCMode();

    public native void setMRCMode(PDFMRCModeEnum value);

    public native PDFExportModeEnum getTextExportMode();

    public native void setTextExportMode(PDFExportModeEnum value);

    public native PDFAComplianceModeEnum getPDFAComplianceMode();

    public native void setPDFAComplianceMode(PDFAComplianceModeEnum value);

    public native void CopyFrom(
        IPDFExportParams source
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

    public native IPDFExportFeatures getPDFFeatures();

    public native IPDFPictureCompressionParams getPictureCompressionParams();

    public native boolean getCorrectColorDepth();

    public native void setCorrectColorDepth(boolean value);

    public native void SaveToXML(
        String fileName
    );

    public native void LoadFromXML(
        String fileName
    );

    public native IPDFPictures getPDFPictures();

    public native void setPDFPictures(
        IPDFPictures pValue
    );

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPDFExportParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{12001072-0000-1056-976e-008048d53ae3}" );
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

        IPDFExportParams another = (IPDFExportParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPDFExportParams( long nativeObject )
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
    private static native IPDFExportParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
