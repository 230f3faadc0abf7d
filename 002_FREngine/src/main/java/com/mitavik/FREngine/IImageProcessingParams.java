/*
 * Holds three pre-recognition image settings on a native object: mirroring, black and white
 * inversion, and rotation, each with a native getter and setter. Settings can be copied from
 * another instance with CopyFrom, or saved and restored through files or memory. SaveToMemory
 * returns an IHandle, and LoadFromMemory takes a byte[], the type that IHandle.getAsByteArray
 * returns. The Java wrapper keeps only a handle and an isDetached flag, and close, Release and
 * finalize use them to free the native reference at most once.
 */
package com.mitavik.FREngine;

/**
 * Represents image processing parameters interface to process monochrome image before
 * recognition
 */
public final class IImageProcessingParams implements AutoCloseable {
    /**
     * Delegates to Release, so try-with-resources frees the native reference on exit unless the
     * object was detached.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Gets the application object.
     * Application(Read Only)
     */
    public native IEngine getApplication();

    /**
     * Gets or sets a flag determining whether an image will be mirrored or not before
     * recognition, rotated 180
     * Boolean(Read Write)
     * @return Whether an image will be mirrored or not before recognition, rotated 180
     */
    public native boolean getMirrorImage();

    /**
     * Gets or sets a flag determining whether an image will be mirrored or not before
     * recognition, rotated 180
     * Boolean(Read Write)
     * @param value Whether an image will be mirrored or not before recognition, rotated 180
     */
    public native void setMirrorImage(boolean value);

    /**
     * Gets or sets a flag determining whether black and white inversion is enabled or not
     * Boolean(Read Write)
     * @return An image will be inverted before recognition
     */
    public native boolean getInvertImage();

    /**
     * Gets or sets a flag determining whether black and white inversion is enabled or not
     * Boolean(Read Write)
     * @param value An image will be inverted before recognition
     */
    public native void setInvertImage(boolean value);

    /**
     * Gets or sets a flag determining angle value to rotate the image before recognition
     * RotationTypeEnum(Read Write)
     * @return The angle value, to which the ImageProcessingParameters rotates its image
     */
    public native RotationTypeEnum getRotationType();

    /**
     * Gets or sets a flag determining angle value to rotate the image before recognition
     * RotationTypeEnum(Read Write)
     * @param value The angle value, to which the ImageProcessingParameters rotates its image
     */
    public native void setRotationType(RotationTypeEnum value);

    /**
     * Copies the settings of the other image processing parameters
     * @param pSource The other image processing parameters interface
     */
    public native void CopyFrom(IImageProcessingParams pSource);

    /**
     * Saves image processing parameters
     * @param sFileName Full path of the file to save to
     */
    public native void SaveToFile(String sFileName);

    /**
     * Loads image processing parameters
     * @param sFileName Full path of the file to load from
     */
    public native void LoadFromFile(String sFileName);

    /**
     * Saves image processing parameters to a memory handle
     * @return A handle with image processing parameters
     */
    public native IHandle SaveToMemory();

    /**
     * Loads image processing parameters from a memory handle
     * @param varBuffer A handle with the image processing parameters
     */
    public native void LoadFromMemory(byte[] varBuffer);

    private static native IImageProcessingParams queryInterface(Object source, String iid);

    /**
     * Attempts to create another interface to the underlying OLE object.
     * @param source The parent object.
     * @return Capitalized Q uery Interface IUnknown implementation.
     */
    public static IImageProcessingParams QueryInterface(Object source) {
        // Supplies this type's interface identifier literal to the private native lookup and
        // returns its result unchanged.
        return queryInterface(source, "{12001051-0000-1056-976e-008048d53ae3}");
    }

    private native void release(long handle);

    /**
     * Releases the underlying OLE object. Method will be called automatically during finalization.
     * Drops connection to the object and all allocated internal resources.
     */
    public void Release() {
        // A zero handle or a detached wrapper skips the native call, so repeated close or a later
        // finalize does nothing more.
        if (this.handle != 0 && !this.isDetached) {
            this.release(this.handle);
            // After clearing, hashCode gives 0 and equal matches other released wrappers.
            this.handle = 0;
        }
    }

    /**
     * Disconnects object from reference counting mechanism and doesn't free native
     * resources
     */
    public void detach() {
        // Only the flag changes; the native reference is then never freed by this wrapper.
        this.isDetached = true;
    }

    /**
     * Calculates IImageProcessingParams Hash Code, using current COM Pointer.
     * @return IImageProcessingParams hash code.
     */
    @Override
    public int hashCode() {
        // Keeps the low 32 bits, so handles that differ only in the high bits share a hash.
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

        // getClass equality; because the class is final, no subclass instance can pass.
        if (getClass() != obj.getClass()) {
            return false;
        }

        IImageProcessingParams otherInterface = (IImageProcessingParams)obj;

        // True exactly when both hold the same handle value, including 0 for two released
        // wrappers.
        return this.handle == otherInterface.handle;
    }

    private long handle;
    private boolean isDetached;
    /**
     * Private constructor; the handle is stored unchecked and the wrapper starts attached.
     */
    private IImageProcessingParams(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    /**
     * Allows an <see cref="IImageProcessingParams"/> to attempt to free resources and perform cleanup.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        try {
            // No native call if the object is already released or detached; the finally then runs
            // Object.finalize.
            this.Release();
        } finally {
            super.finalize();
        }
    }
}
