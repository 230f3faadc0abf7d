package com.mitavik.FREngine;

/**
 * Interface of the description of a standard dictionary.
 */
public final class IStandardDictionaryDescription extends IDictionaryDescription implements AutoCloseable
{
    private long handle;
    private boolean isDetached;
    
    /**
     * Queries this interface from the given object.
     */
    public static IStandardDictionaryDescription QueryInterface(Object rhs)
    {
        return queryInterface(rhs, "{12001090-0000-1056-976e-008048d53ae3}");
    }

    @Override
    public void Release()
    {
        if (handle != 0 && !isDetached)
        {
            release(handle);
            handle = 0;
        }
    }
    
    @Override
    public void close() {
        Release();
    }

    @Override
    public void detach()
    {
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        return (int) handle;
    }

    @Override
    public boolean equal(Object rhs)
    {
        if (rhs == this)
        {
            return true;
        }
        if (rhs == null)
        {
            return false;
        }
        if (getClass() != rhs.getClass())
        {
            return false;
        }

        IStandardDictionaryDescription other = (IStandardDictionaryDescription) rhs;
        return handle == other.handle;
    }

    private IStandardDictionaryDescription(long t)
    {
        super(t);
        
        handle = t;
        isDetached = false;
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

    /**
     * Gets or sets the dictionary language.
     */
    public native LanguageIdEnum getLanguageId();
    public native void setLanguageId(LanguageIdEnum value);

    /**
     * Gets or sets value indicating, whether trigram dictionary can be used.
     */
    public native boolean getCanUseTrigrams();
    public native void setCanUseTrigrams(boolean value);

    /**
     * Gets an instance of the Engine Interface object.
     */
    @Override
    public native IEngine getApplication();

    /**
     * Gets dictionary type.
     */
    @Override
    public native DictionaryTypeEnum getType();

    /**
     * Gets dictionary weight.
     */
    @Override
    public native int getWeight();

    /**
     * Sets dictionary weight.
     */
    @Override
    public native void setWeight(int value);

    /**
     * Gets dictionary as standard dictionary.
     */
    @Override
    public native IStandardDictionaryDescription GetAsStandardDictionaryDescription();

    /**
     * Gets dictionary as User Dictionary.
     */
    @Override
    public native IUserDictionaryDescription GetAsUserDictionaryDescription();

    /**
     * Gets dictionary as Regular Expression.
     */
    @Override
    public native IRegExpDictionaryDescription GetAsRegExpDictionaryDescription();

    /**
     * Gets dictionary as External.
     */
    @Override
    public native IExternalDictionaryDescription GetAsExternalDictionaryDescription();

    private native static IStandardDictionaryDescription queryInterface(Object rhs, String iid);

    private native void release(long t);
}
