package com.mitavik.FREngine;

public final class IEmptyPageDetectionParams implements AutoCloseable {

    public native IEngine getApplication();

    /**
     * Read method for property MaxBlackPercentage
     * @return Maximum percentage of black pixels in the page
     */
    public native int getMaxBlackPercentage();

    public native void setMaxBlackPercentage(int newValue);

    public native int getMaxAlphabetLetters();

    /**
     * Write method for property MaxAlphabetLetters
     * @param newValue New maximum number of alphabetic symbols
     */
    public native void setMaxAlphabetLetters(int newValue);

    public native int getMaxTextObjects();

    /**
     * Write method for property MaxTextObjects
     * @param newValue New maximum number of text objects
     */
    public native void setMaxTextObjects(int newValue);

    public native int getLeftMargin();

    /**
     * Write method for property LeftMargin
     */
    public native void setLeftMargin(int newValue);

    public native int getTopMargin();

    /**
     * Write method for property TopMargin
     */
    public native void setTopMargin(int newValue);

    public native int getRightMargin();

    /**
     * Write method for property RightMargin
     */
    public native void setRightMargin(int newValue);

    public native int getBottomMargin();

    /**
     * Write method for property BottomMargin
     */
    public native void setBottomMargin(int newValue);

    public native boolean getNeedCheckBarcodes();

    /**
     * Write method for property NeedCheckBarcodes
     * @param newValue Perform check for barcodes
     */
    public native void setNeedCheckBarcodes(boolean newValue);

    public native boolean getUseMargins();

    /**
     * Write method for property UseMargins
     * @param newValue New value
     */
    public native void setUseMargins(boolean newValue);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] memory);

    public native void CopyFrom(IEmptyPageDetectionParams source);

    public static IEmptyPageDetectionParams QueryInterface(Object unknown) {
        return queryInterface(unknown, "{12001030-0000-1056-976e-008048d53ae3}");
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
        IEmptyPageDetectionParams other = (IEmptyPageDetectionParams)obj;
        return handle == other.handle;
    }

    private IEmptyPageDetectionParams(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEmptyPageDetectionParams queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

}
