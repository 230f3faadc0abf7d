package com.mitavik.FREngine;

/**
* Represents a set-top language database of the Engine.
*/
@SuppressWarnings("all")
public final class ILanguageDatabase implements AutoCloseable
{
    /**
    * Returns the \link ::IEngine Engine object\endlink.
    */
    public native IEngine getApplication();

    /**
    * Loads the language database from the specified file.
    */
    public native void LoadFrom(String bstrFileName);

    /**
    * Creates ITextLanguage instance.
    */
    public native ITextLanguage CreateTextLanguage();

    /**
    * Creates a compound text language.
    * <param name="bstrLanguages">Comma-delimited list of LanguageNames. (For example, bstrLanguages = "English, German, Spanish, French"</param>
    */
    public native ITextLanguage CreateCompoundTextLanguage(String bstrLanguages);

    /**
    * Loads external dictionary for specified  standard dictionary.
    */
    public native IDictionary OpenDictionaryExtension(LanguageIdEnum LanguageId);

    /**
    * Returns or sets the path to the directory with dictionary extensions.
    */
    public native String getDictionaryExtensionsPath();

    /**
    * Returns or sets the path to the directory with dictionary extensions.
    */
    public native void setDictionaryExtensionsPath(String bstrPath);

    /**
    * Creates a new empty dictionary with specified name and language.
    */
    public native IDictionary CreateNewDictionary(String bstrName, LanguageIdEnum LanguageId);

    /**
    * Loads a dictionary stored in the specified file.
    */
    public native IDictionary OpenExistingDictionary(String bstrFileName, LanguageIdEnum LanguageId);


    /** Obtains an interface pointer of the requested type from the specified object. */
    public static ILanguageDatabase QueryInterface(Object obj)
    {
        return queryInterface(obj, "{12001055-0000-1056-976e-008048d53ae3}");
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
        ILanguageDatabase other = (ILanguageDatabase)obj;
        return handle == other.handle;
    }

    /** Internal pointer to COM object. */
    private long handle;
    /** Flag indicates that COM object must not be released by Release() method. */
    private boolean isDetached;

    private ILanguageDatabase(long handle) {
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

    private static native ILanguageDatabase queryInterface(Object obj, String iid);
    private native void release(long handle);
}
