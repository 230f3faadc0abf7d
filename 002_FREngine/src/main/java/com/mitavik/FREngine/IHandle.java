/*
 * Wraps a native handle object. getHandle and getHandleAsInt64 both return a long, getAsByteArray
 * returns a byte array, and Detach and CloseHandle are native operations on the object.
 * SaveToMemory methods elsewhere in this package return IHandle, and getAsByteArray yields the
 * byte[] type that their LoadFromMemory counterparts accept. Its Java-side lifetime follows the
 * other wrappers: close and finalize lead into Release, which is guarded by the handle field and
 * the isDetached flag.
 */
package com.mitavik.FREngine;

public final class IHandle implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    public native IEngine getApplication();

    public native long getHandle();

    public native long getHandleAsInt64();

    /**
     * Native Detach returns a long; it is distinct from the Java detach below, which only sets the
     * isDetached flag and never calls native code.
     */
    public native long Detach();

    /**
     * Native CloseHandle is separate from close: close calls Release, not this method.
     */
    public native void CloseHandle();

    public native byte[] getAsByteArray();

    private static native IHandle queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IHandle QueryInterface(Object source) {
        return queryInterface(source, "{12001048-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Skips the native release when the wrapper is already released or detached, so close
        // followed by finalize releases once.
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
        this.isDetached = true;
    }

    /**
     * Calculates IHandle Hash Code, using current COM Pointer.
     * @return IHandle hash code.
     */
    @Override
    public int hashCode() {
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

        IHandle otherInterface = (IHandle)obj;

        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IHandle(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IHandle"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            this.Release();
        } finally {
            super.finalize();
        }
    }
}
