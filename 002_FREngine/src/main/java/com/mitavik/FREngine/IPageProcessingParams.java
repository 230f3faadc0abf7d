package com.mitavik.FREngine;

public final class IPageProcessingParams
    implements AutoCloseable
{
    public native IEngine getApplication();

    public native IObjectsExtractionParams getObjectsExtractionParams();

    public native void setObjectsExtractionParams(IObjectsExtractionParams value);

    public native IRecognizerParams getRecognizerParams();

    public native void setRecognizerParams(IRecognizerParams value);

    public native boolean getPerformPreprocessing();

    public native void setPerformPreprocessing(boolean value);

    public native IPagePreprocessingParams getPagePreprocessingParams();

    public native void setPagePreprocessingParams(IPagePreprocessingParams value);

    public native boolean getPerformAnalysis();

    public native void setPerformAnalysis(boolean value);

    public native IPageAnalysisParams getPageAnalysisParams();

    public native void setPageAnalysisParams(IPageAnalysisParams value);

    public native boolean getPerformRecognition();

    public native void setPerformRecognition(boolean value);

    public native ISynthesisParamsForPage getSynthesisParamsForPage();

    public native void setSynthesisParamsForPage(ISynthesisParamsForPage value);

    public native boolean getProhibitColorObjectsAtProcessing();

    public native void setProhibitColorObjectsAtProcessing(boolean value);

    public native IColorObjectsProhibitingParams getColorObjectsProhibitingParams();

    public native void CopyFrom(
        IPageProcessingParams props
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

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPageProcessingParams QueryInterface(
        Object unknown
    )
    {
        return queryInterface( unknown, "{12001064-0000-1056-976e-008048d53ae3}" );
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

        IPageProcessingParams another = (IPageProcessingParams)o;
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPageProcessingParams( long nativeObject )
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
    private static native IPageProcessingParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
