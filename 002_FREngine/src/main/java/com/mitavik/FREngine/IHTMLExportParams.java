/*
 * Holds the settings the engine uses when exporting to HTML, each as a native getter and setter.
 * They cover CSS use, line keeping, picture writing, color keeping, synthesis and format modes,
 * encoding and code page, running titles, file splitting, per-page output and use of document
 * structure. Whole setting sets move between objects with CopyFrom, to and from files with
 * SaveToFile/LoadFromFile or SaveToXML/LoadFromXML, and through memory with SaveToMemory and
 * LoadFromMemory. SaveToMemory returns an IHandle while LoadFromMemory takes a byte[], the type
 * that IHandle.getAsByteArray returns. getPictureExportParams and getMetaDataWritingParams hand
 * back nested parameter objects. Java-side state is only the handle and the detached flag.
 */
package com.mitavik.FREngine;

/**
 * Represent HTML export parameters interface
 */
public final class IHTMLExportParams implements AutoCloseable {
    /**
     * Makes the wrapper usable in try-with-resources; closing just runs Release, so closing twice
     * still releases only once.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets or sets a value indicating whether the document should be exported into using cascade
     * styles (CSS).
     * Boolean(Read Write)
     * @return A true if the document should be exported into using cascade styles(CSS).
     */
    public native boolean getUseCss();

    /**
     * Gets or sets a value indicating whether the document should be exported into using cascade
     * styles (CSS).
     * Boolean(Read Write)
     * @param value A true if the document should be exported into using cascade styles(CSS).
     */
    public native void setUseCss(boolean value);

    /**
     * Gets a reference to the PACKAGE.ENGINE.ENGINE application object.
     * Application
     * @return A reference to the PACKAGE.ENGINE.ENGINE application object.
     */
    public native IEngine getApplication();

    /**
     * Gets or sets a value indicating whether the program should keep lines when exporting data
     * to HTML.
     * Boolean(Read Write)
     * @return A value indicating whether the program should keep lines when exporting data to
     *    HTML
     */
    public native boolean getKeepLines();

    /**
     * Gets or sets a value indicating whether the program should keep lines when exporting data
     * to HTML.
     * Boolean(Read Write)
     * @param value A value indicating whether the program should keep lines when exporting data
     *    to HTML
     */
    public native void setKeepLines(boolean value);

    /**
     * Tells if the program writes pictures, located in the document to the destination folder.
     * Boolean(Read Write)
     * @return A value indicating of whether he program writes pictures, located in the document
     *    to the destination folder.
     */
    public native boolean getWritePictures();

    /**
     * Tells if the program writes pictures, located in the document to the destination folder.
     * Boolean(Read Write)
     * @param value A pictures Need to be exported or not.
     */
    public native void setWritePictures(boolean value);

    /**
     * Gets or sets a value indicating whether the text and background color must be kept during
     * saving in HTML format.
     * Boolean(Read Write)
     * @return A value indicating whether the color must be kept during saving in HTML format.
     */
    public native boolean getKeepTextAndBackgroundColor();

    /**
     * Gets or sets a value indicating whether the text and background color must be kept during
     * saving in HTML format.
     * Boolean(Read Write)
     * @param value A value indicating whether the color must be kept during saving in HTML format.
     */
    public native void setKeepTextAndBackgroundColor(boolean value);

    /**
     * Gets or sets a mode of synthesizing HTML.
     * HTMLSynthesisModeEnum(Read Write)
     * @return A mode of synthesizing HTML.
     */
    public native HTMLSynthesisModeEnum getHTMLSynthesisMode();

    /**
     * Gets or sets a mode of synthesizing HTML.
     * HTMLSynthesisModeEnum(Read Write)
     * @param value A mode of synthesizing HTML.
     */
    public native void setHTMLSynthesisMode(HTMLSynthesisModeEnum value);

    /**
     * Gets or sets a mode of formatting HTML text.
     * HTMLFormatModeEnum(Read Write)
     * @return A mode of formatting HTML text.
     */
    public native HTMLFormatModeEnum getHTMLFormatMode();

    /**
     * Gets or sets a mode of formatting HTML text.
     * HTMLFormatModeEnum(Read Write)
     * @param value A mode of formatting HTML text.
     */
    public native void setHTMLFormatMode(HTMLFormatModeEnum value);

    /**
     * Gets or sets the encoding type for exported document.
     * TextEncodingTypeEnum(Read Write)
     * @return The encoding type for exported document.
     */
    public native TextEncodingTypeEnum getEncodingType();

    /**
     * Gets or sets the encoding type for exported document.
     * TextEncodingTypeEnum(Read Write)
     * @param value The encoding type for exported document.
     */
    public native void setEncodingType(TextEncodingTypeEnum value);

    /**
     * Gets or sets the code page for exported document.
     * CodePageEnum(Read Write)
     * @return The code page for exported document.
     */
    public native CodePageEnum getCodePage();

    /**
     * Gets or sets the code page for exported document.
     * CodePageEnum(Read Write)
     * @param value The code page for exported document.
     */
    public native void setCodePage(CodePageEnum value);

    /**
     * Copies the settings of the other HTML export parameters.
     * @param pSource The other HTML export parameters.
     */
    public native void CopyFrom(IHTMLExportParams pSource);

    /**
     * Saves the HTML export parameters in a file.
     * @param sFileName The full path of the file to save to.
     */
    public native void SaveToFile(String sFileName);

    /**
     * Loads the HTML export parameters from a file.
     * @param sFileName The full path of the file to load from.
     */
    public native void LoadFromFile(String sFileName);

    /**
     * Saves the HTML export parameters to a memory handle.
     * @return A handle with the HTML export parameters.
     */
    public native IHandle SaveToMemory();

    /**
     * Loads the HTML export parameters from a memory handle.
     * @param varBuffer The handle with the HTML export parameters.
     */
    public native void LoadFromMemory(byte[] varBuffer);

    /**
     * Saves the HTML export parameters to an XML file.
     * @param sFileName The full path of the file to save to.
     */
    public native void SaveToXML(String sFileName);

    /**
     * Loads the HTML export parameters from an XML file.
     * @param sFileName The full path of the file to load from.
     */
    public native void LoadFromXML(String sFileName);

    /**
     * Tells if the program writes the information from the headers and footers of the document.
     * Boolean(Read Write)
     * @return A value indicating whether the program writes the information from the headers and footers of the document.
     */
    public native boolean getWriteRunningTitles();

    /**
     * Tells if the program writes the information from the headers and footers of the document.
     * Boolean(Read Write)
     * @param value A value indicating whether the program writes the information from the headers and footers of the document.
     */
    public native void setWriteRunningTitles(boolean value);

    /**
     * Gets or sets the file splitting mode for exported documents.
     * DocumentSplittingMode(Read Write)
     * @return The file splitting mode for exported documents.
     */
    public native HTMLDocumentSplittingModeEnum getSplitDocumentToFiles();

    /**
     * Gets or sets the file splitting mode for exported documents.
     * DocumentSplittingMode(Read Write)
     * @param value The file splitting mode for exported documents.
     */
    public native void setSplitDocumentToFiles(HTMLDocumentSplittingModeEnum value);

    /**
     * Gets or sets a value indicating whether every page should be saved to its own HTML file.
     * Boolean(Read Write)
     * @return <b>True</b> if every page should be saved to its own HTML file.
     */
    public native boolean getSeparatePages();

    /**
     * Gets or sets a value indicating whether every page should be saved to its own HTML file.
     * Boolean(Read Write)
     * @param value <b>True</b> if every page should be saved to its own HTML file.
     */
    public native void setSeparatePages(boolean value);

    /**
     * Gets or sets a value indicating whether program should use document structure and metadata details
     * to prepare output HTML.
     * Boolean(Read Write)
     * @return <b>True</b> if results of document structure analysis should be taken into consideration.
     */
    public native boolean getUseDocumentStructure();

    /**
     * Gets or sets a value indicating whether program should use document structure and metadata details
     * to prepare output HTML.
     * Boolean(Read Write)
     * @param value <b>True</b> if results of document structure analysis should be taken into consideration.
     */
    public native void setUseDocumentStructure(boolean value);

    /**
     * Represents Picture Export parameters interface.
     * IPictureExportParams(Read Only)
     * @return Picture Export parameters interface.
     */
    public native IPictureExportParams getPictureExportParams();

    /**
     * Represents Metadata writing parameters interface.
     * IMetadataWritingParams(Read Only)
     * @return Metadata writing parameters interface.
     */
    public native IDocumentContentInfoWritingParams getMetaDataWritingParams();

    /**
     * Private native lookup; the public QueryInterface is its only caller here and fixes the
     * interface identifier.
     */
    private static native IHTMLExportParams queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IHTMLExportParams QueryInterface(Object source) {
        // Passes this type's identifier literal together with the source object; whatever the
        // native lookup returns goes straight back to the caller.
        return queryInterface(source, "{1200104a-0000-1056-976e-008048d53ae3}");
    }

    /**
     * Takes the handle explicitly, which leaves the when and whether of releasing to Release.
     */
    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // There are two guards: a handle of 0 means the reference was already released, and
        // isDetached means the caller opted out of releasing. Either one skips the native call, so
        // close, Release and finalize can all run on one wrapper and still release at most once.
        if (this.handle != 0 && !this.isDetached) {
            // Runs before the handle is cleared, so the native side receives the live pointer.
            this.release(this.handle);
            // Cleared only after the native release returns; if that call throws, the handle keeps
            // its value and a later Release would try again.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // A one-way switch: nothing here resets isDetached, and the handle stays nonzero, so
        // hashCode and equal keep reporting the original pointer while finalize no longer releases
        // it.
        this.isDetached = true;
    }

    /**
     * Calculates IHTMLExportParams Hash Code, using current COM Pointer.
     * @return IHTMLExportParams hash code.
     */
    @Override
    public int hashCode() {
        // The narrowing cast keeps the low 32 bits, so 0x200000007 becomes 7; a released wrapper
        // hashes to 0.
        return (int)(this.handle);
    }

    /**
     * Determines whether the specified interface is equal to the underlying one.
     * @param obj The specified interface.
     * @return true if the specified interface is equal to the underlying one; otherwise, false.
     */
    public boolean equal(Object obj) {
        // Identity short-circuit before any cast; null never matches below.
        if(obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Uses a getClass comparison rather than instanceof; since the class is final the two
        // agree, and a wrapper of another interface over the same native object compares unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IHTMLExportParams otherInterface = (IHTMLExportParams)obj;

        // True when both handles are equal, including when both wrappers have been released and
        // hold 0.
        return this.handle == otherInterface.handle;
    }

    /**
     * Native pointer as a long: nonzero while the reference is held, zero after Release. Detached
     * wrappers keep it nonzero indefinitely.
     */
    private long handle;
    /**
     * False from construction until detach; only Release reads it.
     */
    private boolean isDetached;
    /**
     * Private constructor, so other Java code does not create wrappers with new; the handle is
     * stored as given.
     */
    private IHTMLExportParams(long handle) {
        this.handle = handle;
        // Starts attached, so by default closing or finalizing releases the native reference.
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IHTMLExportParams"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        // finalize reuses Release, so a wrapper that was closed, released or detached gets no
        // extra native call during collection.
        try {
            this.Release();
        } finally {
            // Placed in finally so the superclass finalizer runs even when Release throws.
            super.finalize();
        }
    }
}
