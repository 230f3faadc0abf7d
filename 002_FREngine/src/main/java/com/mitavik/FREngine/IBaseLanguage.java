/*
 * Wraps a native base-language definition reached through a long handle. It covers
 * natural-language and dictionary-only flags, an internal name, letter sets chosen by
 * BaseLanguageLetterSetEnum, a language id, user properties and its dictionary descriptions. It
 * can be copied from another instance and saved to or loaded from a file or memory. Release frees
 * the native object once, close and finalize both call it, and detach makes it a no-op.
 */
package com.mitavik.FREngine;

public final class IBaseLanguage implements AutoCloseable
{
    public native IEngine getApplication();
    public native boolean getIsNaturalLanguage();
    public native void setIsNaturalLanguage(boolean value);
    public native boolean getAllowWordsFromDictionaryOnly();
    public native void setAllowWordsFromDictionaryOnly(boolean value);
    public native String getInternalName();
    public native void setInternalName(String value);
    /**
     * The kind argument picks which letter set the string is read from or written to.
     */
    public native String getLetterSet(BaseLanguageLetterSetEnum kind);
    public native void setLetterSet(BaseLanguageLetterSetEnum kind, String value);
    public native LanguageIdEnum getLanguageId();
    public native void setLanguageId(LanguageIdEnum value);
    /**
     * User properties are stored by name as plain Objects, and Java makes no type checks on them.
     */
    public native Object getUserProperty(String name);
    public native void setUserProperty(String name, Object value);
    public native void CopyFrom(IBaseLanguage other);
    public native void SaveToFile(String fileName);
    public native void LoadFromFile(String fileName);
    /**
     * Returns an IHandle wrapper, while LoadFromMemory takes a byte array instead.
     */
    public native IHandle SaveToMemory();
    public native void LoadFromMemory(byte[] mem);
    public native IDictionaryDescriptions getDictionaryDescriptions();

    public static IBaseLanguage QueryInterface(Object obj) { return queryInterface(obj, "{1200100e-0000-1056-976e-008048d53ae3}"); }
    
    public void Release() {
        if(this.handle == 0L || this.isDetached) return;
        release(this.handle);
        this.handle = 0L;
    }
    
    @Override
    public void close() { Release(); }

    // Keeps Release from freeing the native object
    public void detach()
    {
        this.isDetached = true;
    }
    
    @Override
    public int hashCode()
    {
        return (int)this.handle;
    }

    public boolean equal(Object other)
    {
        if (other == this) return true;
        if (other == null) return false;
        if (this.getClass() != other.getClass()) return false;
        IBaseLanguage that = (IBaseLanguage)other;
        return this.handle == that.handle;
    }

    private IBaseLanguage(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    @SuppressWarnings("deprecation")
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

    private static native IBaseLanguage queryInterface(Object obj, String interfaceId);

    private native void release(long handle);
    
    private long handle;
    private boolean isDetached;
}
