/*
 * Holds a native set of image preparation settings, reached entirely through native getters and
 * setters. The settings cover skew, rotation, mirroring, inversion, binarization, resolution
 * overrides, previews, compression and photo processing. No setting is stored in Java; the only
 * fields are the handle and the detach flag. A whole settings set can be copied from another
 * instance, or saved to and restored from a file or memory. The native object's lifetime follows
 * the handle, which Release, close or finalize give up once unless detach was called.
 */
package com.mitavik.FREngine;

public final class IPrepareImageMode implements AutoCloseable
{

    public native void setPhotoProcessingMode(PhotoProcessingModeEnum PhotoProcessingMode);

    public native boolean getEnhanceLocalContrast();

    public native void setEnhanceLocalContrast(boolean EnhanceLocalContrast);

    public native boolean getKeepOriginalCoordinatesInfo();

    public native void setKeepOriginalCoordinatesInfo(boolean KeepOriginalCoordinatesInfo);

    /**
     * Takes all settings of source in one native call rather than one property at a time.
     */
    public native void CopyFrom(IPrepareImageMode source);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    /**
     * Pairs with LoadFromMemory. The saved form comes back wrapped in an IHandle, while loading
     * takes a plain byte array.
     */
    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] bytes);

    public native int getBackgroundFillingColor();

    public native void setBackgroundFillingColor(int BackgroundFillingColor);

    public native boolean getRasterizeFreeText();

    public native void setRasterizeFreeText(boolean RasterizeFreeText);

    public native IOfficeConversionSettings getOfficeConversionSettings();

    public native int getBinarizationThreshold();

    public native void setBinarizationThreshold(int BinarizationThreshold);

    public native boolean getAutoStretchImage();

    public native void setAutoStretchImage(boolean AutoStretchImage);

    public native IEngine getApplication();

    public native boolean getCorrectSkew();

    public native void setCorrectSkew(boolean CorrectSkew);

    public native int getCorrectSkewMode();

    public native void setCorrectSkewMode(int CorrectSkewMode);

    public native boolean getInvertImage();

    public native void setInvertImage(boolean InvertImage);

    public native boolean getMirrorImage();

    public native void setMirrorImage(boolean MirrorImage);

    public native RotationTypeEnum getRotation();

    public native void setRotation(RotationTypeEnum Rotation);

    public native boolean getDiscardColorImage();

    public native void setDiscardColorImage(boolean DiscardColorImage);

    public native boolean getAutoOverwriteResolution();

    public native void setAutoOverwriteResolution(boolean AutoOverwriteResolution);

    public native boolean getOverwriteResolution();

    public native void setOverwriteResolution(boolean OverwriteResolution);

    public native int getXResolutionToOverwrite();

    /**
     * The X and Y values are separate ints, so the two resolutions to overwrite can differ.
     */
    public native void setXResolutionToOverwrite(int XResolutionToOverwrite);

    public native int getYResolutionToOverwrite();

    public native void setYResolutionToOverwrite(int YResolutionToOverwrite);

    public native boolean getCreatePreview();

    public native void setCreatePreview(boolean CreatePreview);

    public native int getPreviewWidth();

    public native void setPreviewWidth(int PreviewWidth);

    public native int getPreviewHeight();

    public native void setPreviewHeight(int PreviewHeight);

    public native ThreeStatePropertyValueEnum getCompressImage();

    public native void setCompressImage(ThreeStatePropertyValueEnum CompressImage);

    public native boolean getUseFastBinarization();

    public native void setUseFastBinarization(boolean UseFastBinarization);

    public native PhotoProcessingModeEnum getPhotoProcessingMode();


    public static IPrepareImageMode QueryInterface(Object obj)
    {
        // Asks native code to view obj through the interface named by this identifier string. It
        // is the only public way to get a wrapper, since the constructor is private.
        return queryInterface(obj, "{1200107d-0000-1056-976e-008048d53ae3}");
    }


    private native static IPrepareImageMode queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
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
        // After detach the handle stays set, but Release, close and finalize never pass it to the
        // native release.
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
        IPrepareImageMode other = (IPrepareImageMode) obj;
        // Equality is by handle value, so two distinct wrappers over one native object are equal.
        // Any two released wrappers both hold 0 and also compare equal.
        return this.handle == other.handle;
    }

    /**
     * Private, so only native code creates these wrappers, passing in the raw handle.
     */
    private IPrepareImageMode(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Release runs inside try so that the superclass finalizer in finally still runs if
            // the native release throws.
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
