package com.mitavik.FREngine;

/**
 * Logical meaning of a modification of property of the text item in comparision with base text.
 *
 */
public final class ITextChange implements AutoCloseable {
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
     * The length of segment on which the modification occurs.
     *
     * The length of segment on which the modification occurs.
     * @return The EditLength property.
     */
    public native int getEditLength();

    /**
     * Gets the reference text.
     *
     * Reference text.
     * @return The ReferenceText property.
     */
    public native String getReferenceText();

    /**
     * Gets the text as modified by user.
     *
     * Text modified by user.
     * @return The UserText property.
     */
    public native String getUserText();

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextChange QueryInterface(Object From) {
        return queryInterface(From, "{120010ce-0000-1056-976e-008048d53ae3}");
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
        final ITextChange other = (ITextChange) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextChange(long handle) {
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

    private static native ITextChange queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
