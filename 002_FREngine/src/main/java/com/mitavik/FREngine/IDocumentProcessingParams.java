/*
 * Holds document-level processing settings as a native object behind a long handle. Page
 * processing, synthesis and splitting parameters are read and replaced through native getters and
 * setters. The whole set can be written to or read from a file or memory, or copied from another
 * instance. Release, close and finalize share one guarded path, so the handle is freed at most
 * once.
 */
package com.mitavik.FREngine;

public final class IDocumentProcessingParams implements AutoCloseable {

    public native IEngine getApplication();

    /**
     * Write method for property PageProcessingParams
     * @param newValue New params
     */
    public native void setPageProcessingParams(IPageProcessingParams newValue);

    public native IPageProcessingParams getPageProcessingParams();

    /**
     * Write method for property PerformSynthesis
     * @param newValue Performing synthesis flag
     */
    public native void setPerformSynthesis(boolean newValue);

    public native boolean getPerformSynthesis();

    /**
     * Write method for property SynthesisParamsForDocument
     * @param newParams New synthesis parameters
     */
    public native void setSynthesisParamsForDocument(ISynthesisParamsForDocument newParams);

    public native ISynthesisParamsForDocument getSynthesisParamsForDocument();

    /**
     * Write method for property SplittingParams
     * @param newValue New parameters
     */
    public native void setSplittingParams(IPageSplittingParams newValue);

    public native IPageSplittingParams getSplittingParams();

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    /**
     * Saving to memory yields an IHandle object, while loading takes a plain byte array, so the
     * two directions differ in type.
     */
    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] memory);

    public native void CopyFrom(IDocumentProcessingParams source);

    public static IDocumentProcessingParams QueryInterface(Object unknown) {
        return queryInterface(unknown, "{1200102d-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        if (handle != 0 && !isDetached) {
            this.release(handle);
            handle = 0;
        }
    }

    @Override
    public void close() {
        Release();
    }

    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)handle;
    }

    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IDocumentProcessingParams other = (IDocumentProcessingParams)obj;
        // Equality needs the same runtime class and the same handle value. Two released wrappers
        // both hold zero, so they compare equal.
        return handle == other.handle;
    }

    /**
     * Private, so Java code outside the class cannot create wrappers; instances arrive from native
     * methods such as queryInterface.
     */
    private IDocumentProcessingParams(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IDocumentProcessingParams queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            // Release runs inside try, so super.finalize is reached even if the native release
            // throws.
            Release();
        } finally {
            super.finalize();
        }
    }

}
