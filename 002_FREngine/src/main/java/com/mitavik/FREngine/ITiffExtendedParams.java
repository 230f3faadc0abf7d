/*
 * Wraps a native TIFF parameter object, addressed by a long handle, behind Java methods. Property
 * accessors, CopyFrom and the save and load methods run in native code. Release, close and
 * finalize share one release path, which is guarded by the handle and the detached flag.
 */
package com.mitavik.FREngine;

public final class ITiffExtendedParams implements AutoCloseable {
    /**
     * Zero means the native object has already been released by this wrapper.
     */
    private long handle;
    private boolean isDetached;

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Engine reference.
     * @return The Application property.
     */
    public native IEngine getApplication();

    public native boolean getWriteSingleStrip();

    public native void setWriteSingleStrip(boolean value);

    public native int getJpegQuality();

    public native void setJpegQuality(int value);

    public native void CopyFrom(ITiffExtendedParams src);

    public native void SaveToFile(String Path);

    public native void LoadFromFile(String Path);

    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] Source);

    public static ITiffExtendedParams QueryInterface(Object From) {
        return queryInterface(From, "{120010a4-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        // The handle is reset to 0 after the first release, so a later close or finalize call does
        // nothing; a detached wrapper never releases.
        if (this.handle != 0 && !isDetached) {
            release(this.handle);
            this.handle = 0;
        }
    }

    @Override
    public void close() {
        this.Release();
    }

    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits, so handles that differ only in their upper bits
        // hash alike.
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
        final ITiffExtendedParams other = (ITiffExtendedParams) object;
        // Once both wrappers are released, their handles are 0, so they compare equal.
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITiffExtendedParams(long handle) {
        this.handle = handle; this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable {
        // Unclosed wrappers are released when collected, and super.finalize still runs if Release
        // throws.
        try {
            this.Release();
        } finally {
            super.finalize();
        }
    }

    private static native ITiffExtendedParams queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
