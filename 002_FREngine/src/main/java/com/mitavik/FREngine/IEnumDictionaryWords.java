/*
 * Wraps a native word enumerator behind a long handle. Reset and Next are native calls, with Next
 * returning a word as a String and passing a dictionary index back through a Ref. The rest manages
 * the handle, freeing it at most once through Release, close or finalize unless detached.
 */
package com.mitavik.FREngine;

/**
 * Enumerator for words in the user dictionary or in the ignore dictionary.
 */
public final class IEnumDictionaryWords implements AutoCloseable {

    public native IEngine getApplication();

    public native void Reset();

    /**
     * The caller supplies the Ref, and the index comes back through it alongside the returned
     * String.
     */
    public native String Next(Ref<Integer> dictIndex);

    public static IEnumDictionaryWords QueryInterface(Object unknown) {
        return queryInterface(unknown, "{12001033-0000-1056-976e-008048d53ae3}");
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
        IEnumDictionaryWords other = (IEnumDictionaryWords)obj;
        return handle == other.handle;
    }

    private IEnumDictionaryWords(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IEnumDictionaryWords queryInterface(Object unknown, String iid);
    private native void release(long unknown);

    private long handle;
    private boolean isDetached;

    @Override
    protected void finalize() throws Throwable {
        try {
            // Finalization reuses the guarded Release, so an enumerator that is already closed is
            // not released twice.
            Release();
        } finally {
            super.finalize();
        }
    }

}
