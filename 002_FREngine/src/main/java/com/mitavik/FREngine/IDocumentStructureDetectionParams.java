/*
 * Exposes switches that turn on detection of individual structure elements, each as a native
 * boolean getter and setter on an object held by a long handle: running titles, footnotes,
 * captions, columns, tables of contents, overflowing paragraphs, lists and headlines, plus
 * separator classification. The settings can be copied from another instance, or saved to and
 * loaded from a file or memory. The handle is freed at most once through Release.
 */
package com.mitavik.FREngine;

/**
 * Parameters for detection document structure elements required for saving
 * FineReader sections, as well as Word and PDF styles.
 */
public final class IDocumentStructureDetectionParams implements AutoCloseable {

    public native IEngine getApplication();

    public native void CopyFrom(IDocumentStructureDetectionParams sourceParams);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] memory);

    public native boolean getDetectRunningTitles();

    public native void setDetectRunningTitles(boolean newValue);

    public native boolean getDetectFootnotes();

    public native void setDetectFootnotes(boolean newValue);

    public native boolean getDetectCaptions();

    public native void setDetectCaptions(boolean newValue);

    public native boolean getDetectColumns();

    public native void setDetectColumns(boolean newValue);

    public native boolean getDetectTableOfContents();

    public native void setDetectTableOfContents(boolean newValue);

    public native boolean getDetectOverflowingParagraphs();

    public native void setDetectOverflowingParagraphs(boolean newValue);

    public native boolean getDetectLists();

    public native void setDetectLists(boolean newValue);

    public native boolean getDetectHeadlines();

    public native void setDetectHeadlines(boolean newValue);

    public native boolean getClassifySeparators();

    public native void setClassifySeparators(boolean newValue);

    public static IDocumentStructureDetectionParams QueryInterface(Object unknown) {
        // Looks up this wrapper type for an arbitrary object by passing a fixed interface
        // identifier string to the native queryInterface.
        return queryInterface(unknown, "{1200102e-0000-1056-976e-008048d53ae3}");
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
        // After detach, Release, close and finalize all skip the native release, and the handle
        // stays unfreed by this wrapper.
        isDetached = true;
    }

    @Override
    public int hashCode() {
        // Example: a handle of 0x100000005 hashes to 5, the same as a handle of 5.
        return (int)handle;
    }

    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IDocumentStructureDetectionParams other = (IDocumentStructureDetectionParams)obj;
        return handle == other.handle;
    }

    private IDocumentStructureDetectionParams(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IDocumentStructureDetectionParams queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            // Garbage collection reaches the same guarded Release, so an explicit close beforehand
            // makes this a no-op.
            Release();
        } finally {
            super.finalize();
        }
    }

}
