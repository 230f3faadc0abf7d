/*
 * Holds a native set of rich-text export settings, read and written only through native accessors.
 * The settings cover page layout (margins, orientation, paper size, page breaks), running titles,
 * pictures, metadata, text and background colour, and error highlighting. Several getters return
 * further native sub-objects instead of plain values. Whole settings sets can be copied, or saved
 * and loaded through a file, memory or XML. The handle and detach flag govern lifetime exactly as
 * in the other wrappers.
 */
package com.mitavik.FREngine;

public final class IRTFExportParams implements AutoCloseable
{

    public native void setWriteRunningTitles(boolean WriteRunningTitles);

    public native boolean getFilterSeparators();

    public native void setFilterSeparators(boolean FilterSeparators);

    public native boolean getUseDocumentStructure();

    public native void setUseDocumentStructure(boolean UseDocumentStructure);

    /**
     * Returns a separate wrapper, which has its own handle and is released independently of this
     * object.
     */
    public native IPictureExportParams getPictureExportParams();

    public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

    public native ThreeStatePropertyValueEnum getKeepPageBreaks();

    public native void setKeepPageBreaks(ThreeStatePropertyValueEnum KeepPageBreaks);

    public native boolean getIncreasePaperSizeToFitContent();

    public native void setIncreasePaperSizeToFitContent(boolean IncreasePaperSizeToFitContent);

    /**
     * Margins are handled as an IPageMargins object, replaced as a whole by the setter below.
     * Whether they are used is controlled by the separate UseCustomPageMargins flag.
     */
    public native IPageMargins getPageMargins();

    public native void setPageMargins(IPageMargins PageMargins);

    public native boolean getUseCustomPageMargins();

    public native void setUseCustomPageMargins(boolean UseCustomPageMargins);

    public native IEngine getApplication();

    public native boolean getKeepLines();

    public native void setKeepLines(boolean KeepLines);

    public native boolean getWritePictures();

    public native void setWritePictures(boolean WritePictures);

    public native boolean getRemoveSoftHyphens();

    public native void setRemoveSoftHyphens(boolean RemoveSoftHyphens);

    public native boolean getHighlightErrorsWithTextColor();

    public native void setHighlightErrorsWithTextColor(boolean HighlightErrorsWithTextColor);

    public native boolean getHighlightErrorsWithBackgroundColor();

    public native void setHighlightErrorsWithBackgroundColor(boolean HighlightErrorsWithBackgroundColor);

    public native RTFPageSynthesisModeEnum getPageSynthesisMode();

    public native void setPageSynthesisMode(RTFPageSynthesisModeEnum PageSynthesisMode);

    /**
     * Colours are plain ints here, with no conversion done on the Java side.
     */
    public native int getErrorTextColor();

    public native void setErrorTextColor(int ErrorTextColor);

    public native int getErrorBackgroundColor();

    public native void setErrorBackgroundColor(int ErrorBackgroundColor);

    public native IPaperSizeParams getPaperSizeParams();

    public native void CopyFrom(IRTFExportParams source);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] bytes);

    /**
     * The XML pair works with a file name, just like SaveToFile and LoadFromFile.
     */
    public native void SaveToXML(String fileName);

    public native void LoadFromXML(String fileName);

    public native PageOrientationEnum getPageOrientation();

    public native void setPageOrientation(PageOrientationEnum PageOrientation);

    public native boolean getKeepTextColor();

    public native void setKeepTextColor(boolean KeepTextColor);

    public native BackgroundColorModeEnum getBackgroundColorMode();

    public native void setBackgroundColorMode(BackgroundColorModeEnum BackgroundColorMode);

    public native boolean getWriteRunningTitles();


    public static IRTFExportParams QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001085-0000-1056-976e-008048d53ae3}");
    }


    private native static IRTFExportParams queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // Clearing the handle after the native release lets close and finalize run later
            // without releasing twice.
            handle = 0;
        }
    }

    @Override
    public void close()
    {
        Release();
    }

    public void detach()
    {
        // A detached wrapper keeps its handle for hashCode and equal, but never releases it.
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRTFExportParams other = (IRTFExportParams) obj;
        // Compares only the handle values of two objects of this exact class, and never the export
        // settings themselves.
        return this.handle == other.handle;
    }

    private IRTFExportParams(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
