package com.mitavik.FREngine;

/**
 * Text block analysing parameters.
 *
 */
public final class ITextBlockAnalysisParams implements AutoCloseable {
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
     * Gets/sets allow invert text block.
     *
     * Allow invert text block.
     * @return The AutodetectInversion property.
     */
    public native boolean getAutodetectInversion();

    /**
     * Gets/sets allow invert text block.
     *
     * Allow invert text block.
     * @param value The AutodetectInversion property.
     */
    public native void setAutodetectInversion(boolean value);

    /**
     * Gets/sets skew correction mode.
     *
     * Skew correction mode.
     * @return The SkewCorrectionMode property.
     */
    public native SkewCorrectionModeEnum getSkewCorrectionMode();

    /**
     * Gets/sets skew correction mode.
     *
     * Skew correction mode.
     * @param value The SkewCorrectionMode property.
     */
    public native void setSkewCorrectionMode(SkewCorrectionModeEnum value);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextBlockAnalysisParams QueryInterface(Object From) {
        return queryInterface(From, "{1200109f-0000-1056-976e-008048d53ae3}");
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
        final ITextBlockAnalysisParams other = (ITextBlockAnalysisParams) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextBlockAnalysisParams(long handle) {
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

    private static native ITextBlockAnalysisParams queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
