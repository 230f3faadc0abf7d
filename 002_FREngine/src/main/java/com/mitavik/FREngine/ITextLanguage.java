package com.mitavik.FREngine;

/**
 * Provides text language internal definition.
 *
 */
public final class ITextLanguage implements AutoCloseable {
    private long handle;
    private boolean isDetached;

    /**
     * Gets the reference to the Engine this object belongs to.
     *
     * Parent Engine object.
     * @return The Application property.
     */
    public native IEngine getApplication();

    /**
     * Gets/sets language name, like <code>English, French, Russian</code>.
     *
     * Language name, like <code>English, French, Russian</code>.
     * @return The InternalName property.
     */
    public native String getInternalName();

    /**
     * Gets/sets language name, like <code>English, French, Russian</code>.
     *
     * Language name, like <code>English, French, Russian</code>.
     * @param value The InternalName property.
     */
    public native void setInternalName(String value);

    /**
     * Gets or sets the specified letter set.
     *
     * Type of letter set.
     * @param LetterSet Type of letter set.
     * @return Letter set.
     */
    public native String getLetterSet(TextLanguageLetterSetEnum LetterSet);

    /**
     * Gets or sets the specified letter set.
     *
     * Type of letter set.
     * @param LetterSet Type of letter set.
     * @param pVal Letter set.
     */
    public native void setLetterSet(TextLanguageLetterSetEnum LetterSet, String pVal);

    /**
     * Gets reference to base languages collection.
     *
     * Reference to base languages collection.
     * @return The BaseLanguages property.
     */
    public native IBaseLanguages getBaseLanguages();

    /**
     * Gets collection of virtual dictionary types used in this language.
     *
     * Collection of virtual dictionary types used in this language.
     * @return The ProhibitingDictionaries property.
     */
    public native IDictionaryDescriptions getProhibitingDictionaries();

    /**
     * Gets/sets text category that the language implies to. 
     * 
     * Text category.
     * @return The ImpliedTextCategory property.
     */
    public native TextCategoryEnum getImpliedTextCategory();

    /**
     * Gets/sets text category that the language implies to. 
     * 
     * Text category.
     * @param value The ImpliedTextCategory property.
     */
    public native void setImpliedTextCategory(TextCategoryEnum value);

    /**
     * Gets user property by name.
     *
     * Property name.
     * @param PropertyName Property name.
     * @return User Property.
     */
    public native Object getUserProperty(String PropertyName);

    /**
     * Sets user property.
     *
     * Property name.
     * @param PropertyName Property name.
     * @param pvarNewVal User property.
     */
    public native void setUserProperty(String PropertyName, Object pvarNewVal);

    /**
     * Copies all values from the passed object into the current one.
     *
     * Language which properties will be copied.
     * @param srcLanguage Language which properties will be copied.
     */
    public native void CopyFrom(ITextLanguage srcLanguage);

    /**
     * Saves text language to file.
     *
     * Path of resulting file.
     * @param pName Path of resulting file.
     */
    public native void SaveToFile(String pName);

    /**
     * Loads text language from file.
     *
     * Path of source file.
     * @param pName Path of source file.
     */
    public native void LoadFromFile(String pName);

    /**
     * Saves text language to memory.
     *
     * Saved text language.
     * @return Saved text language.
     */
    public native IHandle SaveToMemory();

    /**
     * Loads text language from memory.
     *
     * Loaded text language
     * @param pBuffer Loaded text language
     */
    public native void LoadFromMemory(byte[] pBuffer);

    /**
     * Gets string of language properties used by OCR algorithm.
     *
     * Recognition Set
     * @return The RecognitionSet property.
     */
    public native String getRecognitionSet();

    /**
     * Casts the value of another object to this type.
     *
     * Any object to be converted.
     * @param From Any object to be converted.
     */
    public static ITextLanguage QueryInterface(Object From) {
        return queryInterface(From, "{120010a1-0000-1056-976e-008048d53ae3}");
    }

    /**
     * Releases the recources allocated for this instance.
     */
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
    public void detach() {
        isDetached = true;
    }

    @Override
    public int hashCode() {
        return (int)this.handle;
    }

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
        final ITextLanguage other = (ITextLanguage) object;
        if (this.handle != other.handle) {
            return false;
        }
        return true;
    }

    private ITextLanguage(long handle) {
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

    private static native ITextLanguage queryInterface(Object From, String interfaceId);
    private native void release(long handle);
}
