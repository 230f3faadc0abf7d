package com.mitavik.FREngine;

/**
* A list level interface.
*/
@SuppressWarnings("all")
public final class IListLevel implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Level index.
    */
    public native int getLevelIndex();

    /**
    * Level numbering style.
    */
    public native NumberingStyleEnum getNumberingStyle();

    /**
    * Level numbering style.
    */
    public native void setNumberingStyle(NumberingStyleEnum Style);

    /**
    * Number of items on the list from level start.
    */
    public native int getStartNumber();

    /**
    * Number of items on the list from level start.
    */
    public native void setStartNumber(int Number);

    /**
    * Level symbol for bullets numbering styles.
    */
    public native String getBulletSymbol();

    /**
    * Level symbol for bullets numbering styles.
    */
    public native void setBulletSymbol(String Symbol);

    /**
    * Restart list level numbering level index.
    */
    public native int getRestartNumberingOnUpperListLevelOccurrence();

    /**
    * Restart list level numbering level index.
    */
    public native void setRestartNumberingOnUpperListLevelOccurrence(int RestartNumberingOnUpperListLevelOccurrence);

    /**
    * Level template text example: "Appendix %1.".
    */
    public native String getTemplateText();

    /**
    * Level template text example: "Appendix %1.".
    */
    public native void setTemplateText(String Text);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static IListLevel QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200105c-0000-1056-976e-008048d53ae3}");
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
        IListLevel other = (IListLevel)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private IListLevel(long handle) {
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

    private static native IListLevel queryInterface(Object obj, String iid);
    private native void release(long handle);
}
