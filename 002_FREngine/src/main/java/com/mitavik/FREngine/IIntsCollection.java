/*
 * Wraps a native list of ints that callers build and edit with Add, InsertAt, setElement,
 * DeleteAt, DeleteAll and CopyFrom. It can be read by index with getElement or Item and getCount,
 * or walked as an IEnumerable through GetEnumerator. IImageDocument.RemoveColorObjectsEx takes one
 * as its color list. The constructor passes the handle to IEnumerable and keeps its own copy, and
 * Release, detach and equal override the base versions so they read and change this class's
 * fields.
 */
package com.mitavik.FREngine;

/**
 * Represent integers collection interface
 */
public final class IIntsCollection extends IEnumerable implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets an enumerator over the collection.
     * IEnumerator(Read Only)
     */
    @Override
    public native IEnumerator GetEnumerator();

    /**
     * Gets element by index
     * @param index The index
     * @return The element of the collection
     */
    public native int getElement(int index);

    /**
     * Sets element by index
     * @param index The index
     * @param newValue The element value.
     */
    public native void setElement(int index, int newValue);

    /**
     * Gets a reference to the PACKAGE.ENGINE.ENGINE application object.
     * Application(Read Only)
     * @return A reference to the PACKAGE.ENGINE.ENGINE application object.
     */
    public native IEngine getApplication();

    /**
     * Get's the number of elements in the collection.
     * Integer(Read Only)
     * @return Count of elements
     */
    public native int getCount();

    /**
     * Get element by index
     * @param index The index
     * @return The element
     */
    public native int Item(int index);

    /**
     * Insert element at position
     * @param index The index
     * @param newElement Element to insert
     */
    public native void InsertAt(int index, int newElement);

    /**
     * Append element to the end
     * @param newElement New element
     */
    public native void Add(int newElement);

    /**
     * Delete element at position
     * @param index The index
     */
    public native void DeleteAt(int index);

    /**
     * Delete all elements.
     */
    public native void DeleteAll();

    /**
     * Sets this collection contents with those from the specified collection.
     * @param pSource The source collection to be copied.
     */
    public native void CopyFrom(IIntsCollection pSource);

    private static native IIntsCollection queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IIntsCollection QueryInterface(Object source) {
        return queryInterface(source, "{12001053-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    @Override
    public void Release() {
        // Uses this class's handle copy and flag; a zero or detached handle skips the native
        // release.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Clears only this class's copy; the value given to super is not changed here.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    @Override
    public void detach() {
        // Sets the flag that Release checks; the handle is kept, so this wrapper never frees the
        // list afterwards.
        this.isDetached = true;
    }

    /**
     * Calculates IIntsCollection Hash Code, using current COM Pointer.
     * @return IIntsCollection hash code.
     */
    @Override
    public int hashCode() {
        // Low 32 bits of the handle, so 0x100000005 gives 5; becomes 0 after Release.
        return (int)(this.handle);
    }

    /**
     * Determines whether the specified interface is equal to the underlying one.
     * @param obj The specified interface.
     * @return true if the specified interface is equal to the underlying one; otherwise, false.
     */
    @Override
    public boolean equal(Object obj) {
        if(obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match, so another IEnumerable subclass over the same handle is not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IIntsCollection otherInterface = (IIntsCollection)obj;

        // Handle equality, not element comparison: two collections with the same numbers but
        // different native objects are unequal.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IIntsCollection(long handle) {
        // Must come first in Java; the base class gets the same handle that this class also
        // stores.
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IIntsCollection"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // Does nothing when the collection is released or detached; the finally then runs the
            // base finalize.
            this.Release();
        } finally {
            super.finalize();
        }
    }
}
