package com.mitavik.FREngine;

/**
 * Contains neural net settings for training operation.
 *
 */
public final class ITrainingParams implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets/sets classifier type.
     *
     * Classifier type.
     * @return The ClassifierType property.
     */
    public native int getClassifierType();

    /**
     * Gets/sets classifier type.
     *
     * Classifier type.
     * @param value The ClassifierType property.
     */
    public native void setClassifierType(int value);

    /**
     * Gets/sets classifier training mode.
     *
     * Training mode.
     * @return The TrainingMode property.
     */
    public native TrainingModeEnum getTrainingMode();

    /**
     * Gets/sets classifier training mode.
     *
     * Training mode.
     * @param value The TrainingMode property.
     */
    public native void setTrainingMode(TrainingModeEnum value);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITrainingParams QueryInterface(Object From) {
        return queryInterface(From, "{120010b2-0000-1056-976e-008048d53ae3}");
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
        final ITrainingParams other = (ITrainingParams) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITrainingParams(long handle) {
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

    private static native ITrainingParams queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
