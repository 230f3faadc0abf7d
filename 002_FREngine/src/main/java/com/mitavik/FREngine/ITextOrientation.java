package com.mitavik.FREngine;

/**
 * Provides text orientation internal definition.
 *
 */
public final class ITextOrientation implements AutoCloseable {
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
     * Gets/sets text rotation type.
     *
     * Text rotation type.
     * @return The RotationType property.
     */
    public native RotationTypeEnum getRotationType();

    /**
     * Gets/sets text rotation type.
     *
     * Text rotation type.
     * @param value The RotationType property.
     */
    public native void setRotationType(RotationTypeEnum value);

    /**
     * Checks if this text orientation is equal to the specified one.
     *
     * Text orientation with which the IsEqualTo method compares.
     * @param Orientation Text orientation with which the IsEqualTo method compares.
     * @return result
     */
    public native boolean IsEqualTo(ITextOrientation Orientation);

    /**
     * Gets/sets reading type.
     *
     * Reading type.
     * @return The ReadingType property.
     */
    public native ReadingTypeEnum getReadingType();

    /**
     * Gets/sets reading type.
     *
     * Reading type.
     * @param value The ReadingType property.
     */
    public native void setReadingType(ReadingTypeEnum value);

    /**
     * Copies all values from the passed object into the current one.
     *
     * Text orientation, which properties will be copied to the current text orientation.
     * @param source Text orientation, which properties will be copied to the current text orientation.
     */
    public native void CopyFrom(ITextOrientation source);

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     * @return result
     */
    public static ITextOrientation QueryInterface(Object From) {
        return queryInterface(From, "{120010a3-0000-1056-976e-008048d53ae3}");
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
        final ITextOrientation other = (ITextOrientation) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextOrientation(long handle) {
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

    private static native ITextOrientation queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
