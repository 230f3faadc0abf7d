package com.mitavik.FREngine;

/**
 * A collections of <code>ITrainingImage</code> objects, images that are used for classifier training.
 *
 */
public final class ITrainingImagesCollection extends IEnumerable implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Returns 'Enumerator' object to represent a collection as an <code>IEnumerator</code> object.
     *
     * Iterates over all objects in a collection.
     * @return Enumerator object to represent a collection as an <code>IEnumerator</code> object.
     */
    @Override
    public native IEnumerator GetEnumerator();

    /**
     * Gets/sets a reference to a <code>ITrainingImage</code> object that is stored in the collection.
     *
     * A one-based integer indicating the position in the collection to get the image from.
     * @param nIndex A one-based integer indicating the position in the collection to get the image from.
     * @return Reference to a<code>ITrainingImage</code> object.
     */
    public native ITrainingImage getElement(int nIndex);

    /**
     * Gets/sets a reference to a <code>ITrainingImage</code> object that is stored in the collection.
     *
     * A one-based integer indicating the position in the collection to set the image at.
     * @param nIndex A one-based integer indicating the position in the collection to set the image at.
     * @param pValue Reference to a<code>ITrainingImage</code> object.
     */
    public native void setElement(int nIndex, ITrainingImage pValue);

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Engine reference.
     * @return The Application property.
     */
    public native IEngine getApplication();

    /**
     * Returns the number of <code>ITrainingImage</code> objects in the images collection.
     *
     * Number of items in the collection.
     * @return Number of items in the collection.
     */
    public native int getCount();

    /**
     * Returns a reference to a <code>ITrainingImage</code> object that is stored in the collection.
     *
     * A one-based integer indicating the position in the collection to get the image from. 
     * @param nIndex A one-based integer indicating the position in the collection to get the image from. 
     * @return Reference to a <code>ITrainingImage</code> object.
     */
    public native ITrainingImage Item(int nIndex);

    /**
     * Inserts a new <code>ITrainingImage</code> object in the collection at a specified position.
     *
     * One-based integer indicating the position in the collection where the image 
     * will be inserted.
     * @param pITrainingImage ITrainingImage object
     * @param nIndex One-based integer indicating the position in the collection where the image 
     * will be inserted. 
     */
    public native void InsertAt(ITrainingImage pITrainingImage, int nIndex);

    /**
     * Adds a <code>ITrainingImage</code> object to the end of the collection. 
     *
     * TrainingImage object to be added to the collection.
     * @param pITrainingImage TrainingImage object to be added to the collection.
     */
    public native void Add(ITrainingImage pITrainingImage);

    /**
     * Removes an <code>ITrainingImage</code> object from the collection.
     *
     * One-based integer indicating the position in the collection where the image will be 
     * removed. 
     * @param nIndex One-based integer indicating the position in the collection where the image will be 
     * removed. 
     */
    public native void DeleteAt(int nIndex);

    /**
     * Removes all images from the collection.
     *
     */
    public native void DeleteAll();

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITrainingImagesCollection QueryInterface(Object From) {
        return queryInterface(From, "{120010a6-0000-1056-976e-008048d53ae3}");
    }

    /**
     * Releases the recources allocated for this instance.
     */
    @Override
    public void Release() {
        if (this.handle != 0 && !isDetached) {
            release(this.handle);
            this.handle = 0;
        }
    }

    /**
     * Releases the recources allocated for this instance.
     */
    @Override
    public void close() {
        this.Release();
    }

    /**
     * Detaches this instance so that it no longer releases the native object.
     */
    @Override
    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)this.handle;
    }

    @Override
    public boolean equal(Object object) {
        if (object == this) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        final ITrainingImagesCollection other = (ITrainingImagesCollection) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITrainingImagesCollection(long handle) {
        super(handle);
        this.handle = handle; this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            this.Release();
        } finally {
            super.finalize();
        }
    }

    private static native ITrainingImagesCollection queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
