/*
 * Wraps a native predefined-language object in a Java class whose getters all call into native
 * code. The long handle is the only link to the native object. Release, close and finalize share
 * one guarded release path, and detach turns that path off.
 */
package com.mitavik.FREngine;

public final class IPredefinedLanguage implements AutoCloseable
{

    public native IEngine getApplication();

    public native ITextLanguage getTextLanguage();

    public native String getInternalName();

    public native String getExternalName();

    public native LanguageCategoryEnum getLanguageCategory();


    public static IPredefinedLanguage QueryInterface(Object obj)
    {
        return queryInterface(obj, "{1200107b-0000-1056-976e-008048d53ae3}");
    }


    private native static IPredefinedLanguage queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // Zeroing the handle makes any later Release, close or finalize call a no-op, so the
            // native release runs at most once per wrapper.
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
        // Keeps only the low 32 bits of the handle: a handle of 0x100000002 hashes to 2.
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IPredefinedLanguage other = (IPredefinedLanguage) obj;
        return this.handle == other.handle;
    }

    private IPredefinedLanguage(long handle)
    {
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
