/*
 * Represents one native hyperlink: a target string and a HyperlinkSchemeEnum scheme, each with a
 * native getter and setter. ParseTarget returns a scheme recognized from the target, while
 * getScheme returns the stored one. Both are HyperlinkSchemeEnum, so ParseTarget's result can be
 * passed straight to setScheme after the target changes. Lifetime is driven by the handle and
 * isDetached fields, with close and finalize both ending in Release.
 */
package com.mitavik.FREngine;

/**
 * Represent Hyperlink interface.
 */
public final class IHyperlink implements AutoCloseable {
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets the application object.
     * Application
     */
    public native IEngine getApplication();

    /**
     * Gets or sets the target of a hyperlink.
     * String(Read Write)
     * @return The target of a hyperlink.
     */
    public native String getTarget();

    /**
     * Gets or sets the target of a hyperlink.
     * String(Read Write)
     * @param value The target of a hyperlink.
     */
    public native void setTarget(String value);

    /**
     * Gets or sets the type of a hyperlink.
     * HyperlinkSchemeEnum(Read Write)
     * @return The type of a hyperlink.
     */

    public native HyperlinkSchemeEnum getScheme();

    /**
     * Gets or sets the type of a hyperlink.
     * HyperlinkSchemeEnum(Read Write)
     * @param value The type of a hyperlink.
     */
    public native void setScheme(HyperlinkSchemeEnum value);

    /**
     * Returns automatically recognized scheme for the target
     * @return Automatically recognized scheme for the target
     */
    public native HyperlinkSchemeEnum ParseTarget();

    private static native IHyperlink queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IHyperlink QueryInterface(Object source) {
        return queryInterface(source, "{1200104b-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // Skips the native call when the handle is 0 or the wrapper is detached, so release
        // happens at most once per wrapper.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // After this, hashCode returns 0 and equal treats the wrapper like any other released
            // one.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Only sets the flag; Release, close and finalize then leave the native reference alone.
        this.isDetached = true;
    }

    /**
     * Calculates IHyperlink Hash Code, using current COM Pointer.
     * @return IHyperlink hash code.
     */
    @Override
    public int hashCode() {
        // Narrowed to the low 32 bits, so a handle of 0x300000001 gives 1.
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

        IHyperlink otherInterface = (IHyperlink)obj;

        // Compares handle values, not target strings, so two links with the same target but
        // different native objects are unequal.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;

    /**
     * Initializes a new instance of the <see cref="IHyperlink"/> class.
     * @param handle The handle.
     */
    private IHyperlink(long handle) {
        // Stored without validation; a zero handle here would make Release skip the native call
        // from the start.
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IHyperlink"/> to attempt to free resources and perform cleanup.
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
