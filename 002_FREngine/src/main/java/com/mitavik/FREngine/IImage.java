/*
 * Wraps one native image. The getters report width and height in pixels, resolution per axis, and
 * color type. The three output methods each take an IImageModification, whose clip, invert, paint
 * and replace settings travel with the call. WriteToFile writes to a path in a chosen
 * ImageFileFormatEnum, GetBitmap returns an IHandle wrapper with its own Release, and
 * EstimateBitmapSize reports a size for a given modification. Java-side state is only the handle
 * and isDetached.
 */
package com.mitavik.FREngine;

/**
 * Represent image interface
 */
public final class IImage implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets a link to the application object for this object
     * Application (Read Only)
     * @return A link to the application object for this object
     */
    public native IEngine getApplication();

    /**
     * Gets image width in pixels
     * Integer (Read Only)
     * @return Image width in pixels.
     */
    public native int getWidth();

    /**
     * Gets image height in pixels
     * Integer (Read Only)
     * @return Image height in pixels.
     */
    public native int getHeight();

    /**
     * Gets image resolution by X-axis (pixels per inch)
     * Integer (Read Only)
     * @return Image resolution by X-axis (pixels per inch)
     */
    public native int getXResolution();

    /**
     * Gets image resolution by Y-axis (pixels per inch)
     * Integer (Read Only)
     * @return Image resolution by Y-axis (pixels per inch)
     */
    public native int getYResolution();

    /**
     * Gets image color type
     * ImageColorTypeEnum (Read Only)
     * @return Image color type
     */
    public native ImageColorTypeEnum getImageColorType();

    /**
     * Write image to the specified file
     * @param sFilePath File path
     * @param imageFileFormat Image file format
     * @param pImageModification Modifications
     * @param varExportParams Export parameters
     */
    public native void WriteToFile(String sFilePath, ImageFileFormatEnum imageFileFormat, IImageModification pImageModification, Object varExportParams);

    /**
     * Gets the image as a bitmap with the given modifications applied.
     * @param pImageModification Modifications
     * @return Bitmap
     */
    public native IHandle GetBitmap(IImageModification pImageModification);

    /**
     * Estimates the size of the bitmap with the given modifications applied.
     * @param pImageModification Modifications
     * @return The estimated bitmap size
     */
    public native int EstimateBitmapSize(IImageModification pImageModification);

    private static native IImage queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IImage QueryInterface(Object source) {
        // The literal identifies the IImage interface for the native lookup; the result is
        // returned unchanged.
        return queryInterface(source, "{1200104c-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // A zero or detached handle skips the native release; otherwise the reference is given
        // back once and the handle cleared.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Sets the flag only; the handle is left as is, so later close or finalize calls free
        // nothing.
        this.isDetached = true;
    }

    /**
     * Calculates IImage Hash Code, using current COM Pointer.
     * @return IImage hash code.
     */
    @Override
    public int hashCode() {
        // Low 32 bits of the handle, so 0x10000002A hashes to 42; a released image hashes to 0.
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

        IImage otherInterface = (IImage)obj;

        // Matches by handle only, so two released images both compare equal.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IImage(long handle) {
        // Starts attached with the handle as given; Java code outside this class cannot call this
        // constructor.
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IImage"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // Release does nothing for released or detached images, so collection after close
            // makes no second native call; the finally below still runs Object.finalize.
            this.Release();
        } finally {
            super.finalize();
        }
    }
}
