package com.mitavik.FREngine;

@SuppressWarnings("all")
public final class IModel implements AutoCloseable
{
    /**
    * Classifies the specified object.
    */
    public native IClassificationResults Classify(IClassificationObject pClassificationObject);

    /**
    * Returns model category labels.
    */
    public native IStringsCollection getCategoryLabels();

    /**
    * Returns model languages.
    */
    public native IStringsCollection getLanguages();

    /**
    * Returns model classifier type.
    */
    public native ClassifierTypeEnum getClassifierType();

    /**
    * Saves the model to the file.
    */
    public native void SaveToFile(String bstrFileName);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IModel QueryInterface(Object obj)
    {
        return queryInterface(obj, "{120010bb-0000-1056-976e-008048d53ae3}");
    }

    /** Destroys an internal pointer to COM object. */
    public void Release() {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }

    /** This method is a synonym for Release() method. */
    public void close() { Release(); }

    /** Detaches internal pointer to COM object to suppress automatic destruction when releasing this instance. */
    public void detach() { isDetached = true; }

    /** Returns hash code for this instance. */
    public int hashCode() { return (int)handle; }

    /** Compares two instances of COM wrapper class. */
    public boolean equal(Object obj) {
        if (obj == this)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        IModel other = (IModel)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IModel(long handle) {
        this.handle = handle;
        this.isDetached = false;
    }

    protected void finalize() throws Throwable
    {
        try {
            Release();
        } finally {
            super.finalize();
        }
    }

    private static native IModel queryInterface(Object obj, String iid);
    private native void release(long handle);
}
