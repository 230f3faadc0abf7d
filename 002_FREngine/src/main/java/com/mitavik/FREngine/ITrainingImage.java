package com.mitavik.FREngine;

/**
 * Represents one of images that are used for classifier training.
 *
 */
public final class ITrainingImage implements AutoCloseable {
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
     * Sets special flag for images with small characters.
     *
     * Height of small letters, in pixels.
     * @param nHeight Height of small letters, in pixels.
     */
    public native void setSmallCharsHeight(int nHeight);

    /**
     * Returns special flag for images with small characters.
     *
     * Gets SmallCharsHeight property.
     * @return Gets SmallCharsHeight property.
     */
    public native int getSmallCharsHeight();

    /**
     * Sets baseline for image recognition.
     *
     * Baseline value.
     * @param nBaseLine Baseline value.
     */
    public native void setBaseLine(int nBaseLine);

    /**
     * Returns baseline.
     *
     * Gets baseline.
     * @return Gets baseline.
     */
    public native int getBaseLine();

    /**
     * Sets the bitmap bits of the image.
     *
     * Image width.
     * @param nWidth Image width.
     * @param nHeight Image height.
     * @param bitmapBits Bitmap bits.
     */
    public native void SetBitmapBits(int nWidth, int nHeight, long bitmapBits);

    /**
     * Sets the block image.
     *
     * Image document
     * @param pDocument Image document
     * @param pRegion Region representing the area of the page that corresponds to the image.
     */
    public native void SetImageData(IImageDocument pDocument, IRegion pRegion);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITrainingImage QueryInterface(Object From) {
        return queryInterface(From, "{120010a5-0000-1056-976e-008048d53ae3}");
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
        final ITrainingImage other = (ITrainingImage) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITrainingImage(long handle) {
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

    private static native ITrainingImage queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
