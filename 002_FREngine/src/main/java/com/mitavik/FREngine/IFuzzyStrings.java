/*
 * Exposes a native collection of IFuzzyString items as an IEnumerable. It can be walked with
 * GetEnumerator or read by index through getElement and Item, with getCount as the size. Items
 * come back as IFuzzyString wrappers, which have their own handle and Release. The constructor
 * passes the handle to IEnumerable and also keeps a private copy, and Release, detach and equal
 * override the base versions to act on that copy and on this class's own isDetached flag.
 */
package com.mitavik.FREngine;

/**
 * Represents fuzzy symbol collection interface for the results of verification symbols
 * recognition
 */
public final class IFuzzyStrings extends IEnumerable implements AutoCloseable {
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

    /*
     * Gets the element by index.
     * IFuzzyString(Read Only)
     */
    public native IFuzzyString getElement(int index);

    /**
     * Gets the application object.
     * Application
     */
    public native IEngine getApplication();

    /**
     * Gets the element count.
     * Integer(Read Only)
     * @return The element count.
     */
    public native int getCount();

    /**
     * Gets one element.
     * @param index The index.
     * @return A IFuzzyString value.
     */
    public native IFuzzyString Item(int index);

    private static native IFuzzyStrings queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IFuzzyStrings QueryInterface(Object source) {
        return queryInterface(source, "{12001047-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    @Override
    public void Release() {
        // Guarded by this class's own fields; a zero or detached handle means no native release.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Zeroes only this class's copy of the handle; the value handed to super is not
            // touched here.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    @Override
    public void detach() {
        // Sets this class's flag, which is the one that Release checks.
        this.isDetached = true;
    }

    /**
     * Calculates IFuzzyStrings Hash Code, using current COM Pointer.
     * @return IFuzzyStrings hash code.
     */
    @Override
    public int hashCode() {
        // Low 32 bits of the handle; becomes 0 after Release.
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

        // Exact class test, so a different wrapper type holding the same handle still compares
        // unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IFuzzyStrings otherInterface = (IFuzzyStrings)obj;

        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IFuzzyStrings(long handle) {
        // Java requires the super call first; the base receives the same handle that this class
        // then keeps in its own field.
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IFuzzyStrings"/> to attempt to free resources and perform cleanup.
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
