/*
 * Wraps the native loader that produces an IEngine through InitializeEngine, offers host process
 * control and an explicit unload, and owns its own long handle. The handle is released at most
 * once through Release, close or finalize, unless detach has been called.
 */
package com.mitavik.FREngine;

/**
 * FREngine loading interface
 */
public final class IEngineLoader implements AutoCloseable {

    public native void ExplicitlyUnload();

    /**
     * Returns the engine as a separate wrapper with its own handle field, so releasing this loader
     * and releasing the engine are distinct calls.
     */
    public native IEngine InitializeEngine(String directory, String cppToBridgeSignature, String bridgeToDotNetSignature, String hardwareSignature, String bridgeToDotNetVersion, boolean UseOnlineLicense);

    /**
     * Provides an interface that returns the shared memory with Engine process data
     * @return An IHostProcessControl interface
     */
    public native IHostProcessControl GetHostProcessControl();

    public static IEngineLoader QueryInterface(Object unknown) {
        return queryInterface(unknown, "{12001032-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        if (handle != 0 && !isDetached) {
            this.release(handle);
            handle = 0;
        }
    }

    @Override
    public void close() {
        Release();
    }

    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)handle;
    }

    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IEngineLoader other = (IEngineLoader)obj;
        // Compares raw handle values only, and only between objects of exactly this class.
        return handle == other.handle;
    }

    private IEngineLoader(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEngineLoader queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

}
