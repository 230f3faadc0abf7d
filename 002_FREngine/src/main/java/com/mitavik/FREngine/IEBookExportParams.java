/*
 * Carries e-book export settings in a native object reached through a long handle. The font
 * formatting mode, the flag for treating the first page as a cover and the flag for writing
 * pictures are native getter and setter pairs. Metadata and picture parameters are exposed only as
 * sub-objects to read. The whole set can be copied, and saved or loaded as a file, a memory block
 * or an XML file.
 */
package com.mitavik.FREngine;

/**
 * E-book export parameters
 */
public final class IEBookExportParams implements AutoCloseable {

    public native IEngine getApplication();

    public native void CopyFrom(IEBookExportParams sourceParams);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] memory);

    public native FontFormattingModeEnum getFontFormattingMode();

    /**
     * Write method for property FontFormattingMode
     * @param newValue New mode
     */
    public native void setFontFormattingMode(FontFormattingModeEnum newValue);

    public native boolean getTreatFirstPageAsCover();

    /**
     * Write method for property TreatFirstPageAsCover
     * @param newValue New value
     */
    public native void setTreatFirstPageAsCover(boolean newValue);

    /**
     * No setter exists for these two sub-objects, so callers can only obtain them, not swap in new
     * ones.
     */
    public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

    public native IPictureExportParams getPictureExportParams();

    public native boolean getWritePictures();

    /**
     * Write method for property WritePictures
     * @param newValue New value
     */
    public native void setWritePictures(boolean newValue);

    public native void SaveToXML(String fileName);

    public native void LoadFromXML(String fileName);

    public static IEBookExportParams QueryInterface(Object unknown) {
        return queryInterface(unknown, "{1200102f-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        // The native release runs only if the handle is nonzero and not detached. Zeroing it
        // afterwards makes later calls no-ops.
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
        IEBookExportParams other = (IEBookExportParams)obj;
        return handle == other.handle;
    }

    /**
     * Starts attached, so the wrapper owns its handle until detach is called.
     */
    private IEBookExportParams(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEBookExportParams queryInterface(Object unknown, String iid);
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
