/*
 * Wraps a native dictionary description whose content is a regular-expression text. The type,
 * weight and GetAs conversions come from the IDictionaryDescription family. The handle goes both
 * to the superclass and into this class's own field, and release, close and detach work as in the
 * other wrappers.
 */
package com.mitavik.FREngine;

public final class IRegExpDictionaryDescription extends IDictionaryDescription implements AutoCloseable
{

    public native IEngine getApplication();

    public native DictionaryTypeEnum getType();

    /**
     * Weight is a plain int, passed through to native code unchecked.
     */
    public native int getWeight();

    public native void setWeight(int Weight);

    public native IStandardDictionaryDescription GetAsStandardDictionaryDescription();

    public native IUserDictionaryDescription GetAsUserDictionaryDescription();

    /**
     * The GetAs calls return new wrappers over the same native description, viewed as another
     * description kind.
     */
    public native IRegExpDictionaryDescription GetAsRegExpDictionaryDescription();

    public native IExternalDictionaryDescription GetAsExternalDictionaryDescription();

    /**
     * There is a setter for the expression text but no getter, so this wrapper cannot read the
     * text back.
     */
    public native void SetText(String regExpString);


    public static IRegExpDictionaryDescription QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001082-0000-1056-976e-008048d53ae3}");
    }


    private native static IRegExpDictionaryDescription queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // After this the wrapper holds no handle, and further calls to the native getters have
            // nothing to pass.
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
        // Truncates the handle to int, so the hash matches between two wrappers holding the same
        // handle.
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRegExpDictionaryDescription other = (IRegExpDictionaryDescription) obj;
        return this.handle == other.handle;
    }

    private IRegExpDictionaryDescription(long handle)
    {
        // The superclass is built from the same handle first, as Java requires.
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
