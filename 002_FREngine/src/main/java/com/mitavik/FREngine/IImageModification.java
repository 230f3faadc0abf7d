/*
 * Accumulates a set of image edits on a native object: a stretch ratio, plus lists of regions to
 * clip, invert, paint, recolor black or white pixels in, or clear of small elements. Each list has
 * its own Add and Clear method. The finished object is passed as the modification argument to
 * IImage.WriteToFile, GetBitmap or EstimateBitmapSize, or to IImageDocument.Modify. A
 * configuration can be copied with CopyFrom or persisted through SaveToFile/LoadFromFile and
 * SaveToMemory/LoadFromMemory. SaveToMemory returns an IHandle, and LoadFromMemory takes the
 * byte[] type that IHandle.getAsByteArray returns. Java-side state is only the handle and
 * isDetached.
 */
package com.mitavik.FREngine;

/**
 * Represents image modification interface to make image modifications before recognition
 */
public final class IImageModification implements AutoCloseable {
    /**
     * close delegates to Release, which lets the object sit in try-with-resources around the calls
     * that use it.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets Application object
     * Application(Read Only)
     * @return Application object
     */
    public native IEngine getApplication();

    /**
     * Gets or sets the ratio applied to stretch the image
     * Double(Read Write)
     * @return The ratio applied to stretch the image.
     */
    public native double getStretchRatio();

    /**
     * Gets or sets the ratio applied to stretch the image
     * Double(Read Write)
     * @param dStretchRatio The ratio applied to stretch the image.
     */
    public native void setStretchRatio(double dStretchRatio);

    /**
     * Removes all clip regions.
     */
    public native void ClearClipRegions();

    /**
     * Adds a region for the clipping of an image
     * @param region Region which is to be clipped.
     */
    public native void AddClipRegion(IRegion region);

    /**
     * Removes all invert regions.
     */
    public native void ClearInvertRegions();

    /**
     * Add region to be inverted
     * @param region Region whose colors are to be inverted.
     */
    public native void AddInvertRegion(IRegion region);

    /**
     * Removes all paint regions.
     */
    public native void ClearPaintRegions();

    /**
     * Adds a region for filling with the specified color
     * @param region Region which is to be colored.
     * @param color The fill color
     */
    public native void AddPaintRegion(IRegion region, int color);

    /**
     * Removes all black pixels replacement regions.
     */
    public native void ClearReplaceBlackPixelsRegions();

    /**
     * Add color replacement for the black pixels
     * @param region Region which is to be color replaced.
     * @param nBlueColor The color to be replaced
     * @param newColor The new color
     */
    public native void AddReplaceBlackPixelsRegion(IRegion region, int nBlueColor, int newColor);

    /**
     * Removes all white pixels replacement regions.
     */
    public native void ClearReplaceWhitePixelsRegions();

    /**
     * Add color replacement for the white pixels
     * @param region Region which is to be color replaced.
     * @param nWhiteColor The color to be replaced
     * @param newColor The new color
     */
    public native void AddReplaceWhitePixelsRegion(IRegion region, int nWhiteColor, int newColor);

    /**
     * Removes all garbage removal regions.
     */
    public native void ClearRemoveGarbageRegions();

    /**
     * Add removal of the small elements in the specified region
     * @param region Region which is to be processed
     * @param maxRadius Maximal radius
     * @param minRadius Minimal radius
     */
    public native void AddRemoveGarbageRegion(IRegion region, int maxRadius, int minRadius);

    /**
     * Copies the settings of the other image modification
     * @param pSource The other ImageModification interface
     */
    public native void CopyFrom(IImageModification pSource);

    /**
     * Saves image modification parameters
     * @param sFileName Full path of the file to save to
     */
    public native void SaveToFile(String sFileName);

    /**
     * Loads image modification parameters
     * @param sFileName Full path of the file to load from
     */
    public native void LoadFromFile(String sFileName);

    /**
     * Saves image modification parameters to a memory handle
     * @return A handle with image modification interface parameters
     */
    public native IHandle SaveToMemory();

    /**
     * Loads the image modification parameters from a memory handle
     * @param varBuffer A handle with the image modification interface parameters
     */
    public native void LoadFromMemory(byte[] varBuffer);

    /**
     * Private native lookup; QueryInterface below is its only caller in this class.
     */
    private static native IImageModification queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IImageModification QueryInterface(Object source) {
        // Identifier literal for this interface; changing it changes what the lookup requests.
        return queryInterface(source, "{1200104f-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Both guards are needed: 0 means already released, and isDetached means releasing was
        // turned off. Without the first, close followed by finalize would release twice.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Cleared only after the native call returns; if release throws, the handle stays and
            // Release can be retried.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // One-way: the handle is kept and hashCode and equal are unaffected, but no later Release,
        // close or finalize frees the native object.
        this.isDetached = true;
    }

    /**
     * Calculates IImageModification Hash Code, using current COM Pointer.
     * @return IImageModification hash code.
     */
    @Override
    public int hashCode() {
        // Low 32 bits of the handle, so 0x500000003 gives 3; becomes 0 after Release.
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

        // Exact class check; only another IImageModification can be equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IImageModification otherInterface = (IImageModification)obj;

        // Handle equality; two released wrappers both hold 0 and compare equal.
        return this.handle == otherInterface.handle;
    }

    /**
     * Native pointer as a long; zero marks the released state.
     */
    private long handle;
    private boolean isDetached;
    /**
     * Private, so Java code elsewhere cannot construct one with new; instances start attached.
     */
    private IImageModification(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IImageModification"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // Release does nothing once the object is released or detached, so finalizing a closed
            // object makes no native call.
            this.Release();
        } finally {
            // Placed in finally so Object.finalize runs even if Release throws.
            super.finalize();
        }
    }
}
