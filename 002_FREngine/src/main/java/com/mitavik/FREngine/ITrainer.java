package com.mitavik.FREngine;

/**
 * Collection of neural net settings for training operation.
 *
 */
public final class ITrainer implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Trains neural net class.
     *
     * Training data.
     * @param TrainingData Training data.
     * @return Training results.
     */
    public native ITrainingResults TrainModel(ITrainingData TrainingData);

    /**
     * Gets training options for neural net class.
     *
     * Neural net options.
     * @return The TrainingParams property.
     */
    public native ITrainingParams getTrainingParams();

    /**
     * Gets classifier validation parameters.
     *
     * Validation parameters.
     * @return The ValidationParams property.
     */
    public native IValidationParams getValidationParams();

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITrainer QueryInterface(Object From) {
        return queryInterface(From, "{120010c0-0000-1056-976e-008048d53ae3}");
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
        final ITrainer other = (ITrainer) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITrainer(long handle) {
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

    private static native ITrainer queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
