package com.mitavik.FREngine;

/**
 * Contains images, collected for training.
 *
 */
public final class ITrainingData implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets images collected for training.
     *
     * Images collected for training.
     * @return The Categories property.
     */
    public native ICategories getCategories();

    /**
     * Saves images collected for classifier model creation to file.
     *
     * Path to file.
     * @param sFileName Path to file.
     */
    public native void SaveToFile(String sFileName);

    /**
     * Loads images for classifier model creation from file.
     *
     * Path to file.
     * @param sFileName Path to file.
     */
    public native void LoadFromFile(String sFileName);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITrainingData QueryInterface(Object From) {
        return queryInterface(From, "{120010b8-0000-1056-976e-008048d53ae3}");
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
        final ITrainingData other = (ITrainingData) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITrainingData(long handle) {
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

    private static native ITrainingData queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
