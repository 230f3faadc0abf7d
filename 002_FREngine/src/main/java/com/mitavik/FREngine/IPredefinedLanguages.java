/*
 * Wraps a native, indexable collection of predefined languages. It hands out IPredefinedLanguage
 * wrappers by index, by external name, or through an enumerator. The same handle goes both to the
 * IEnumerable superclass and into this class's own field, and only this class's field is read by
 * Release, hashCode and equal.
 */
package com.mitavik.FREngine;

public final class IPredefinedLanguages extends IEnumerable implements AutoCloseable
{

    public native IEnumerator GetEnumerator();

    public native IPredefinedLanguage getElement(int index);

    public native IEngine getApplication();

    public native int getCount();

    public native IPredefinedLanguage Item(int index);

    /**
     * The lookup by external name happens entirely in native code; the Java side does no matching
     * of its own.
     */
    public native IPredefinedLanguage Find(String externalLanguageName);


    public static IPredefinedLanguages QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200107c-0000-1056-976e-008048d53ae3}");
    }


    private native static IPredefinedLanguages queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }

    @Override
    public void close()
    {
        Release();
    }

    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IPredefinedLanguages other = (IPredefinedLanguages) obj;
        return this.handle == other.handle;
    }

    private IPredefinedLanguages(long handle)
    {
        // Java requires the superclass constructor call to come first, so the enumerable base gets
        // the handle before this class stores its own copy.
        super(handle);
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
