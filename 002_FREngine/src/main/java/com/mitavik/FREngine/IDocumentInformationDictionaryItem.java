/*
 * Wraps a native dictionary item, reached through a long handle, as a Java object whose Name and
 * Value getters and setters are native methods. Instances come from the native QueryInterface
 * lookup. Release, close and finalize all free the handle at most once, and detach stops that
 * freeing.
 */
package com.mitavik.FREngine;

/**
 * Document information dictionary item interface
 */
public final class IDocumentInformationDictionaryItem implements AutoCloseable {

    public native IEngine getApplication();

    public native String getName();

    /**
     * Write method for property Name
     * @param newName New item's name
     */
    public native void setName(String newName);

    public native String getValue();

    /**
     * Write method for property Value
     * @param newValue New item's value
     */
    public native void setValue(String newValue);

    public static IDocumentInformationDictionaryItem QueryInterface(Object unknown) {
        return queryInterface(unknown, "{1200102c-0000-1056-976e-008048d53ae3}");
    }

    public void Release() {
        // Releases only a live, owned handle and then zeroes it, so a second Release, close or
        // finalize does nothing. A detached wrapper keeps its handle and never frees it.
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
        // Keeps only the low 32 bits of the handle, so distinct handles can share a hash.
        return (int)handle;
    }

    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IDocumentInformationDictionaryItem other = (IDocumentInformationDictionaryItem)obj;
        return handle == other.handle;
    }

    private IDocumentInformationDictionaryItem(long unknown) {
        handle = unknown;
        isDetached = false;
    }

    private static native IDocumentInformationDictionaryItem queryInterface(Object unknown, String iid);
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
