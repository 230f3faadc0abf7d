/*
 * Wraps a native fuzzy string for Java: getLength reports how many positions it has, and
 * getCharacterVariants returns the candidate characters at one position as a single String, so
 * callers pair the two to walk the string. Its lifetime rests on the handle and isDetached fields.
 * close and finalize both route through Release, which gives the native reference back once unless
 * detach came first.
 */
package com.mitavik.FREngine;

/**
 * Represent fuzzy string interface for the results of verification multiString symbols
 * recognition
 */
public final class IFuzzyString implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Returns string length
     * Integer(Read Only)
     * @return String value length
     */
    public native int getLength();

    /**
     * Gets the character variants at the given position.
     * @param index The position in the string.
     * @return The character variants.
     */
    public native String getCharacterVariants(int index);

    private static native IFuzzyString queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IFuzzyString QueryInterface(Object source) {
        return queryInterface(source, "{12001046-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Skips the native call when the handle is already zero or the wrapper is detached, so
        // repeated close calls do nothing.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // Clearing the handle marks the wrapper released; hashCode then returns 0.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Leaves the handle untouched; from here on, no method in this class frees the native
        // reference.
        this.isDetached = true;
    }

    /**
     * Calculates IFuzzyString Hash Code, using current COM Pointer.
     * @return IFuzzyString hash code.
     */
    @Override
    public int hashCode() {
        // Truncates to the low 32 bits of the handle, so two handles that differ only above bit 31
        // share a hash.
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

        IFuzzyString otherInterface = (IFuzzyString)obj;

        // Compares handles, so two released wrappers both hold 0 and therefore compare equal.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    private IFuzzyString(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IFuzzyString"/> to attempt to free resources and perform cleanup.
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
