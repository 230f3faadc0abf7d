/*
 * Exposes a native object that hands out an IEnumerator through GetEnumerator, and manages the
 * long handle behind it with a release-once scheme. Release, close and finalize free the handle at
 * most once, unless detach was called.
 */
package com.mitavik.FREngine;

/**
 * Enumerable object.<br/>Provides sequential access to its elements using the IEnumerator interface.
 */
public class IEnumerable implements AutoCloseable {

    public native IEnumerator GetEnumerator();

    public static IEnumerable QueryInterface(Object unknown) {
        return queryInterface(unknown, "{12001034-0000-1056-976e-008048d53ae3}");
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
        IEnumerable other = (IEnumerable)obj;
        return handle == other.handle;
    }

    /**
     * Protected, and the class is not final, so subclasses can wrap a handle through this
     * constructor, though handle and isDetached stay private to this class.
     */
    protected IEnumerable(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEnumerable queryInterface(Object unknown, String iid);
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
