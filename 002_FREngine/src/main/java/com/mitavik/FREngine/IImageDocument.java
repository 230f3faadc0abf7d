/*
 * Wraps a native image document and exposes everything as native calls. These cover in-place
 * processing steps (noise and garbage removal, dithering, cropping, contrast, smoothing, skew
 * correction, resolution change, transform), read-only facts about the source and current image,
 * and several ways to save. Several methods connect to other wrappers here: Modify takes an
 * IImageModification, the image getters return IImage, SaveToMemory returns an IHandle, and
 * RemoveColorObjectsEx takes an IIntsCollection. Advise returns a long cookie that must be kept to
 * pass back to Unadvise. Java-side state is only the handle and the isDetached flag used by
 * Release, close and finalize.
 */
package com.mitavik.FREngine;

/**
 * Represent image processing interface
 */
public final class IImageDocument implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    public native void SmoothTexture();

    public native void DitherImage(DitheringMethodEnum eDitherMethod);

    public native void RemoveNoise(NoiseModelEnum eNoiseModel, boolean bAgressive);

    public native void CropImage();

    public native void EnhanceLocalContrast();

    public native int getSourceImageXResolution();

    public native int getSourceImageYResolution();

    public native ImageFileFormatEnum getSourceImageFileFormat();

    public native String getSourceImageScannerInfo();

    public native int getSourceImageScanThreshold();

    /**
     * Takes its colors as a caller-built IIntsCollection and, unlike RemoveColorObjects, returns
     * an IImage wrapper instead of void.
     */
    public native IImage RemoveColorObjectsEx(IIntsCollection pColors, int nDeviation);

    public native void ApplySigmaFilter(int nKernelSize, double dSigma);

    public native void RemoveGarbage(IRegion pRegion, int nMaxAreaToErase);

    /**
     * The found squares come back as an IRegionsCollection wrapper.
     */
    public native IRegionsCollection FindBlackSquares();

    public native IEngine getApplication();

    public native boolean getIsInMemory();

    public native boolean getIsModified();

    public native ImageColorTypeEnum getImageColorType();

    public native boolean getImageWasInverted();

    public native RotationTypeEnum getImageRotation();

    public native boolean getImageWasMirrored();

    public native boolean getIsSkewCorrected();

    public native double getSkewAngle();

    public native String getPath();

    public native int getId();

    /**
     * Gets the black-and-white image.
     * IImage(Read Only)
     */
    public native IImage getBlackWhiteImage();

    /**
     * Gets the gray image.
     * IImage(Read Only)
     */
    public native IImage getGrayImage();

    /**
     * Gets the color image.
     * IImage(Read Only)
     */
    public native IImage getColorImage();

    /**
     * Gets the preview image.
     * IImage(Read Only)
     */
    public native IImage getPreviewImage();

    /**
     * Tells if the image has textual content.
     * Boolean(Read Only)
     */
    public native boolean getHasTextualContent();

    /**
     * Tells if the image is a photo.
     * Boolean(Read Only)
     */
    public native boolean getIsPhoto();

    public native ICoordinatesConverter getCoordinatesConverter();

    public native void ChangeResolution(int nNewResolution);

    public native void Transform(RotationTypeEnum rotation, boolean bHorizontalMirror, boolean bInvert);

    /**
     * Takes the same IImageModification type that IImage.WriteToFile and GetBitmap accept, so one
     * prepared modification fits all three.
     */
    public native void Modify(IImageModification pImageModification);

    public native void SaveModified();

    public native void SaveImageRegionTo(String sPath, IRegion pRegion, IPrepareImageMode pUseHighResolution);

    /**
     * Results come back through the two Ref objects rather than a return value, so the caller
     * passes Ref objects and reads them after the call.
     */
    public native void GetTextBackgroundColor(int xStart, int yStart, int nWidth, int nHeight, int nTextColorTolerance, Ref<Integer> pBackgroundColor, Ref<Integer> pTextColor);

    public native void CorrectSkew(int nSkewAngle);

    public native void SaveTo(String sFileName);

    /**
     * Returns an IHandle wrapper, which has its own close and Release.
     */
    public native IHandle SaveToMemory();

    public native void SaveToFile(String sFileName);

    public native void RemoveColorObjects(IRegion pRegion, ObjectsColorEnum eObjectsColor, ObjectsTypeEnum eObjectsType);

    public native void RemoveMotionBlur(IRegion pRegion);

    public native void SmoothImage(IRegion pRegion, int eSmoothingLevel);

    public native void EqualizeBrightness(boolean bUseAverageMatrix);

    /**
     * Subscribes an event sink to the image document events.
     * @param pSink The event sink.
     * @return The cookie of the subscription.
     */
    public native long Advise(IImageDocumentEvents pSink);

    /**
     * Cancels the subscription made by Advise.
     * @param dwCookie The cookie of the subscription.
     */
    public native void Unadvise(long dwCookie);

    private static native IImageDocument queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IImageDocument QueryInterface(Object source) {
        // Passes this type's fixed identifier literal to the private native lookup.
        return queryInterface(source, "{1200104d-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Skips the native call when the handle is already zero or the document is detached.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Clearing the handle ensures that close followed by finalize releases only once.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Sets the flag only; the document's native reference is then never freed by this wrapper.
        this.isDetached = true;
    }

    /**
     * Calculates IImageDocument Hash Code, using current COM Pointer.
     * @return IImageDocument hash code.
     */
    @Override
    public int hashCode() {
        // Low 32 bits of the handle; becomes 0 after Release.
        return (int)(this.handle);
    }

    /**
     * Determines whether the specified interface is equal to the underlying one.
     * @param obj The specified interface.
     * @return true if the specified interface is equal to the underlying one; otherwise, false.
     */
    public boolean equal(Object obj) {
        if(obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        IImageDocument otherInterface = (IImageDocument)obj;

        // Compares handle values, so two released documents are equal.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IImageDocument(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IImageDocument"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // Does nothing for released or detached documents; the finally still calls
            // Object.finalize.
            this.Release();
        } finally {
            super.finalize();
        }
    }
}
