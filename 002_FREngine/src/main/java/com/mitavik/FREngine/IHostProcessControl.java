/*
 * Exposes three native operations on a host process object: SetPriorityClass and
 * SetClientProcessId take int arguments, and getProcessId returns an int. Everything else manages
 * the wrapper's lifetime from the handle and isDetached fields. close and finalize call Release,
 * which frees the native reference once, and detach stops that freeing.
 */
package com.mitavik.FREngine;

public final class IHostProcessControl implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Java does not inspect or check the int before the native call; any range rules are left to
     * the native side.
     */
    public native void SetPriorityClass(int dwPriorityClass);

    public native void SetClientProcessId(int iPrID);

    public native int getProcessId();

    private static native IHostProcessControl queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IHostProcessControl QueryInterface(Object source) {
        return queryInterface(source, "{12001049-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Both a zero handle and a detached wrapper skip the native release, so a later finalize
        // after close does nothing more.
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
        // No native call here; the handle stays set but will never be released by this wrapper.
        this.isDetached = true;
    }

    /**
     * Calculates IHostProcessControl Hash Code, using current COM Pointer.
     * @return IHostProcessControl hash code.
     */
    @Override
    public int hashCode() {
        // Only the low 32 bits of the handle; becomes 0 once released.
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

        IHostProcessControl otherInterface = (IHostProcessControl)obj;

        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IHostProcessControl(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IHostProcessControl"/> to attempt to free resources and perform cleanup.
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
