package com.mitavik.FREngine;

/**
 * Contains parameters for injecting text layer into image.
 *
 */
public final class ITextLayerInjectionParams implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Engine reference.
     * @return The Application property.
     */
    public native IEngine getApplication();

    /**
     * Allows to enable or disable corrected images at output.
     *
     * If <code>true</code>, corrected images will be written at output.
     * @return The WriteCorrectedImage property.
     */
    public native boolean getWriteCorrectedImage();

    /**
     * Allows to enable or disable corrected images at output.
     *
     * If <code>true</code>, corrected images will be written at output.
     * @param value The WriteCorrectedImage property.
     */
    public native void setWriteCorrectedImage(boolean value);

    /**
     * Allows to enable or disable writing of structured information in a tagged PDFs.
     *
     * Set this flag to <code>true</code> to enable structured elements being written to PDF, otherwise 
     * not. Structure elements include paragraphs, tables, images, etc. in a tagged document.
     * @return The WriteTaggedPDF property.
     */
    public native boolean getWriteTaggedPDF();

    /**
     * Allows to enable or disable writing of structured information in a tagged PDFs.
     *
     * Set this flag to <code>true</code> to enable structured elements being written to PDF, otherwise 
     * not. Structure elements include paragraphs, tables, images, etc. in a tagged document.
     * @param value The WriteTaggedPDF property.
     */
    public native void setWriteTaggedPDF(boolean value);

    /**
     * Allows to enable or disable performing recognition for pages that are going to be added.
     *
     * If <code>true</code>, recognition is performed for the pages that are going to be added.
     * @return The PerformRecognition property.
     */
    public native boolean getPerformRecognition();

    /**
     * Allows to enable or disable performing recognition for pages that are going to be added.
     *
     * If <code>true</code>, recognition is performed for the pages that are going to be added.
     * @param value The PerformRecognition property.
     */
    public native void setPerformRecognition(boolean value);

    /**
     * Gets/sets PDF/A-1 compliance mode.
     *
     * <p>If one of values PDFAComplianceModeEnum.PACM_VERSION_A1B, 
     * PDFAComplianceModeEnum.PACM_VERSION_A1A is selected then a searchable PDF in compliance with PDF/A-1 standard is created.</p>  
     * <ul>
     *   <li> if a value different from PDFAComplianceModeEnum.PACM_VERSION_A1B, PDFAComplianceModeEnum.PACM_VERSION_A1A is selected, then a common PDF file is created.</li>
     * </ul>
     * 
     * @return The PDFAComplianceMode property.
     */
    public native PDFAComplianceModeEnum getPDFAComplianceMode();

    /**
     * Gets/sets PDF/A-1 compliance mode.
     *
     * <p>If one of values PDFAComplianceModeEnum.PACM_VERSION_A1B, 
     * PDFAComplianceModeEnum.PACM_VERSION_A1A is selected then a searchable PDF in compliance with PDF/A-1 standard is created.</p>  
     * <ul>
     *   <li> if a value different from PDFAComplianceModeEnum.PACM_VERSION_A1B, PDFAComplianceModeEnum.PACM_VERSION_A1A is selected, then a common PDF file is created.</li>
     * </ul>
     * 
     * @param value The PDFAComplianceMode property.
     */
    public native void setPDFAComplianceMode(PDFAComplianceModeEnum value);

    /**
     * Gets/sets whether the flag (bit 10) is set for all the annotations in PDF/A-1B files.
     *
     * If set to <code>true</code>, does not set the flag (bit 10) for all the annotations in PDF/A-1B files.
     * @return The AllowChangePDFAView property.
     */
    public native boolean getAllowChangePDFAView();

    /**
     * Gets/sets whether the flag (bit 10) is set for all the annotations in PDF/A-1B files.
     *
     * If set to <code>true</code>, does not set the flag (bit 10) for all the annotations in PDF/A-1B files.
     * @param value The AllowChangePDFAView property.
     */
    public native void setAllowChangePDFAView(boolean value);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextLayerInjectionParams QueryInterface(Object From) {
        return queryInterface(From, "{120010a2-0000-1056-976e-008048d53ae3}");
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
        final ITextLayerInjectionParams other = (ITextLayerInjectionParams) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextLayerInjectionParams(long handle) {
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

    private static native ITextLayerInjectionParams queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
