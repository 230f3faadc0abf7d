/*
 * Wraps a native page analysis settings object behind a long handle, and every get, set, copy,
 * save and load call is a native method working on that handle. Instances are built only through
 * the private constructor, for example by the native queryInterface that QueryInterface calls with
 * this type's interface id string. The handle is released once, through Release, close or
 * finalization, unless detach was called first. Settings can move between objects through
 * CopyFrom, files, XML-free file and memory round trips via SaveToMemory and LoadFromMemory.
 */
package com.mitavik.FREngine;

public final class IPageAnalysisParams
    implements AutoCloseable
{
    /**
     * Its matching getter, getAggressiveTableDetection, is declared after the other accessors.
     */
    public native void setAggressiveTableDetection(
        boolean value
    );

    public native boolean getDetectVerticalEuropeanText();

    public native void setDetectVerticalEuropeanText(boolean value);

    public native void CopyFrom(
        IPageAnalysisParams source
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

    public native PaperSizeDetectionModeEnum getPaperSizeDetectionMode();

    public native void setPaperSizeDetectionMode(PaperSizeDetectionModeEnum value);

    public native boolean getEnableExhaustiveAnalysisMode();

    public native void setEnableExhaustiveAnalysisMode(boolean value);

    public native IEngine getApplication();

    public native boolean getDetectBarcodes();

    public native void setDetectBarcodes(boolean value);

    public native IBarcodeParams getBarcodeParams();

    public native void setBarcodeParams(IBarcodeParams value);

    public native boolean getDetectText();

    public native void setDetectText(boolean value);

    public native boolean getDetectTables();

    public native void setDetectTables(boolean value);

    public native ITableAnalysisParams getTableAnalysisParams();

    public native void setTableAnalysisParams(ITableAnalysisParams value);

    public native boolean getDetectPictures();

    public native void setDetectPictures(boolean value);

    public native boolean getDetectSeparators();

    public native void setDetectSeparators(boolean value);

    public native boolean getDetectVectorGraphics();

    public native void setDetectVectorGraphics(boolean value);

    public native boolean getNoShadowsMode();

    public native void setNoShadowsMode(boolean value);

    public native boolean getProhibitModelAnalysis();

    public native void setProhibitModelAnalysis(boolean value);

    public native boolean getProhibitDoublePageMode();

    public native void setProhibitDoublePageMode(boolean value);

    public native boolean getProhibitCJKColumns();

    public native void setProhibitCJKColumns(boolean value);

    public native boolean getCollectPdfExportData();

    public native void setCollectPdfExportData(boolean value);

    public native boolean getDetectMultipleBusinessCards();

    public native void setDetectMultipleBusinessCards(boolean value);

    public native boolean getEnableTextExtractionMode();

    public native void setEnableTextExtractionMode(boolean value);

    public native boolean getAggressiveTableDetection();

    /**
     * Returns an instance of a specified type for a given object.
     */
    public static IPageAnalysisParams QueryInterface(
        Object unknown
    )
    {
        // The fixed id string selects which native interface the lookup asks the given object for;
        // the result is wrapped as this type.
        return queryInterface( unknown, "{12001062-0000-1056-976e-008048d53ae3}" );
    }


    /**
     * Releases the lifetime control of the object.
     * Nulls the handle.
     */
    public void Release()
    {

        // A zero handle marks an already released wrapper, so repeated Release, close or finalize
        // calls release at most once; a detached wrapper keeps its handle and is never released
        // here.
        if( handle != 0 &&  !isDetached ) {
            release( handle );
            // After zeroing, hashCode returns 0 and equal compares against 0.
            handle = 0;
        }
    }


    /**
     * Implements the AutoCloseable interface
     */
    @Override
    public void close()
    {
        // Lets try-with-resources release the native object on block exit.
        Release();
    }


    /**
     * Works with the handle as with a pointer,
     * doing nothing on release.
     */
    public void detach()
    {
        // The handle stays set, so native accessors keep working while release is left to another
        // owner.
        isDetached = true;
    }


    @Override
    public int hashCode()
    {
        // The cast keeps only the low 32 bits, so handle 0x100000002 hashes to 2, as handle 2
        // does.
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
        // Requires the exact same class, not just a compatible type.
        if( getClass() != o.getClass() ) {
            return false;
        }

        IPageAnalysisParams another = (IPageAnalysisParams)o;
        // Two wrappers are equal when they hold the same native handle.
        return handle == another.handle;
    }


    /**
     * For internal use only.
     */
    private IPageAnalysisParams( long nativeObject )
    {
        // A new wrapper owns its handle until detach is called.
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
            // Releases a handle the caller never released; the finally block still runs
            // super.finalize if Release throws.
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
    private static native IPageAnalysisParams queryInterface(
        Object unknown,
        String iid
    );

    private native void release( long handle );

}
