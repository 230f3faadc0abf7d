package com.mitavik.FREngine;

/**
 * Contains parameters for export plain text.
 *
 */
public final class ITextExportParams implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Engine reference.
     * @return The Application property.
     */
    public native IEngine getApplication();

    public native boolean getInsertEmptyLineBetweenParagraphs();

    public native void setInsertEmptyLineBetweenParagraphs(boolean value);

    public native boolean getExportParagraphsAsOneLine();

    public native void setExportParagraphsAsOneLine(boolean value);

    /**
     * Allows to enable or disable usage of pagebreaks in output document.
     *
     * If <code>true</code>, pagebreaks are used.
     * @return The UsePageBreaks property.
     */
    public native boolean getUsePageBreaks();

    /**
     * Allows to enable or disable usage of pagebreaks in output document.
     *
     * If <code>true</code>, pagebreaks are used.
     * @param value The UsePageBreaks property.
     */
    public native void setUsePageBreaks(boolean value);

    /**
     * Allows to enable or disable appending the result of Export to the end of stream.
     *
     * If <code>true</code>, the result of Export is appended to the end of stream.
     * @return The AppendToEnd property.
     */
    public native boolean getAppendToEnd();

    /**
     * Allows to enable or disable appending the result of Export to the end of stream.
     *
     * If <code>true</code>, the result of Export is appended to the end of stream.
     * @param value The AppendToEnd property.
     */
    public native void setAppendToEnd(boolean value);

    public native TXTExportFormatEnum getExportFormat();

    public native void setExportFormat(TXTExportFormatEnum value);

    /**
     * Gets/sets encoding type.
     *
     * Encoding type.
     * @return The EncodingType property.
     */
    public native TextEncodingTypeEnum getEncodingType();

    /**
     * Gets/sets encoding type.
     *
     * Encoding type.
     * @param value The EncodingType property.
     */
    public native void setEncodingType(TextEncodingTypeEnum value);

    /**
     * Gets/sets codepage for output document.
     *
     * Codepage for output document.
     * @return The CodePage property.
     */
    public native CodePageEnum getCodePage();

    /**
     * Gets/sets codepage for output document.
     *
     * Codepage for output document.
     * @param value The CodePage property.
     */
    public native void setCodePage(CodePageEnum value);

    /**
     * Gets character that will be used for tabulation replacement.
     *
     * Character or characters that will be used for tabulation replacement.
     * @return The TabSeparator property.
     */
    public native String getTabSeparator();

    /**
     * Sets character that will be used for tabulation replacement.
     *
     * Character or characters that will be used for tabulation replacement.
     * @param value The TabSeparator property.
     */
    public native void setTabSeparator(String value);

    /**
     * Gets a value indicating whether if paragraphs marked as RunningTitle need to be inserted into output stream.
     *
     * If <code>true</code>, paragraphs marked as RunningTitle need to be inserted into output stream;
     * otherwise, false.
     * @return The WriteRunningTitles property.
     */
    public native boolean getWriteRunningTitles();

    /**
     * Sets a value indicating whether if paragraphs marked as RunningTitle need to be inserted into output stream.
     *
     * If <code>true</code>, paragraphs marked as RunningTitle need to be inserted into output stream;
     * otherwise, false.
     * @param value The WriteRunningTitles property.
     */
    public native void setWriteRunningTitles(boolean value);

    public native void CopyFrom(ITextExportParams src);

    public native void SaveToFile(String Path);

    public native void LoadFromFile(String Path);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] Source);

    public native boolean getRetainLayout();

    public native void setRetainLayout(boolean value);

    public native void SaveToXML(String xmlPath);

    public native void LoadFromXML(String xmlPath);

    /**
     * Specifies whether the file should be saved with BOM (byte order mark) character.
     *
     * <p>Flag indicating whether the exporter should create byte-order mark characters in the output
     * file.</p>
     * @return The WriteBomCharacter property.
     */
    public native boolean getWriteBomCharacter();

    /**
     * Specifies whether the file should be saved with BOM (byte order mark) character.
     *
     * <p>Flag indicating whether the exporter should create byte-order mark characters in the output
     * file.</p>
     * @param value The WriteBomCharacter property.
     */
    public native void setWriteBomCharacter(boolean value);

    /**
     * Indicates the level of similarities between the layout of the original document and the
     * layout of the exported text.
     *
     * Layout retention mode.
     * @return The LayoutRetentionMode property.
     */
    public native TextLayoutRetentionModeEnum getLayoutRetentionMode();

    /**
     * Indicates the level of similarities between the layout of the original document and the
     * layout of the exported text.
     *
     * Layout retention mode.
     * @param value The LayoutRetentionMode property.
     */
    public native void setLayoutRetentionMode(TextLayoutRetentionModeEnum value);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextExportParams QueryInterface(Object From) {
        return queryInterface(From, "{120010a0-0000-1056-976e-008048d53ae3}");
    }

    /**
     * Releases the recources allocated for this instance.
     */
    public void Release() {
        if (this.handle != 0 && !isDetached) {
            release(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Releases the recources allocated for this instance.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Detaches this instance so that it no longer releases the native object.
     */
    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)this.handle;
    }

    public boolean equal(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final ITextExportParams other = (ITextExportParams) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextExportParams(long handle) {
        this.handle = handle; this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.Release();
        } finally {
            super.finalize();
        }
    }

    private static native ITextExportParams queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
