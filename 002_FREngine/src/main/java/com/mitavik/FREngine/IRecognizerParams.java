/*
 * Holds a native set of text recognition settings, all reached through native getters and setters.
 * The settings cover language, text types, recognition mode, case and writing style, character and
 * word variants, confidence, patterns, and style prohibitions such as italic or hyphenation. The
 * language can be set two ways: from a predefined name through SetPredefinedTextLanguage, or as an
 * ITextLanguage object through setTextLanguage, and getTextLanguage reads the result back. Whole
 * settings sets can be copied, or saved and loaded through a file or memory. The handle and detach
 * flag control when the native object is given up.
 */
package com.mitavik.FREngine;

public final class IRecognizerParams implements AutoCloseable
{

    public native void setHighlightSuspiciousCharacters(boolean HighlightSuspiciousCharacters);

    public native void CopyFrom(IRecognizerParams source);

    /**
     * Takes a language name string, where setTextLanguage takes an ITextLanguage object. Both are
     * resolved in native code.
     */
    public native void SetPredefinedTextLanguage(String languageName);

    public native void SaveToFile(String fileName);

    public native void LoadFromFile(String fileName);

    /**
     * The saved settings come back wrapped in an IHandle; LoadFromMemory takes plain bytes in the
     * other direction.
     */
    public native IHandle SaveToMemory();

    public native void LoadFromMemory(byte[] bytes);

    public native boolean getTrainUserPatterns();

    public native void setTrainUserPatterns(boolean TrainUserPatterns);

    public native boolean getSaveCharacterRecognitionVariants();

    public native void setSaveCharacterRecognitionVariants(boolean SaveCharacterRecognitionVariants);

    public native boolean getSaveWordRecognitionVariants();

    public native void setSaveWordRecognitionVariants(boolean SaveWordRecognitionVariants);

    public native boolean getBalancedMode();

    public native void setBalancedMode(boolean BalancedMode);

    public native boolean getExactConfidenceCalculation();

    public native void setExactConfidenceCalculation(boolean ExactConfidenceCalculation);

    public native boolean getSaveCharacterRegions();

    public native void setSaveCharacterRegions(boolean SaveCharacterRegions);

    /**
     * TextTypes is a single int, not an enum, so more than one value may be packed into it. How it
     * is read is left to native code.
     */
    public native int getTextTypes();

    public native void setTextTypes(int TextTypes);

    public native boolean getLowResolutionMode();

    public native void setLowResolutionMode(boolean LowResolutionMode);

    /**
     * A three-state value is used here, not a boolean, so this setting has a third option beyond
     * on and off.
     */
    public native ThreeStatePropertyValueEnum getLanguageDetectionMode();

    public native void setLanguageDetectionMode(ThreeStatePropertyValueEnum LanguageDetectionMode);

    public native boolean getDetectTextTypesIndependently();

    public native void setDetectTextTypesIndependently(boolean DetectTextTypesIndependently);

    public native RecognitionModeEnum getMode();

    public native void setMode(RecognitionModeEnum Mode);

    public native boolean getProhibitSmallCaps();

    public native void setProhibitSmallCaps(boolean ProhibitSmallCaps);

    public native IEngine getApplication();

    public native boolean getOneWordPerLine();

    public native void setOneWordPerLine(boolean OneWordPerLine);

    public native boolean getOneLinePerBlock();

    public native void setOneLinePerBlock(boolean OneLinePerBlock);

    public native boolean getProhibitSuperscript();

    public native void setProhibitSuperscript(boolean ProhibitSuperscript);

    public native boolean getProhibitSubscript();

    public native void setProhibitSubscript(boolean ProhibitSubscript);

    public native boolean getProhibitItalic();

    public native void setProhibitItalic(boolean ProhibitItalic);

    public native boolean getProhibitHyphenation();

    public native void setProhibitHyphenation(boolean ProhibitHyphenation);

    public native boolean getFastMode();

    public native void setFastMode(boolean FastMode);

    public native boolean getUseBuiltInPatterns();

    public native void setUseBuiltInPatterns(boolean UseBuiltInPatterns);

    public native boolean getProhibitInterblockHyphenation();

    public native void setProhibitInterblockHyphenation(boolean ProhibitInterblockHyphenation);

    public native ITextLanguage getTextLanguage();

    public native void setTextLanguage(ITextLanguage TextLanguage);

    public native CaseRecognitionModeEnum getCaseRecognitionMode();

    public native void setCaseRecognitionMode(CaseRecognitionModeEnum CaseRecognitionMode);

    public native FieldMarkingTypeEnum getFieldMarkingType();

    public native void setFieldMarkingType(FieldMarkingTypeEnum FieldMarkingType);

    /**
     * A plain int count with no range check on the Java side. Any limit is enforced natively, if
     * at all.
     */
    public native int getCellsCount();

    public native void setCellsCount(int CellsCount);

    public native WritingStyleEnum getWritingStyle();

    public native void setWritingStyle(WritingStyleEnum WritingStyle);

    /**
     * Only the file name is stored through this property; the Java side opens no file.
     */
    public native String getUserPatternsFile();

    public native void setUserPatternsFile(String UserPatternsFile);

    public native boolean getHighlightSuspiciousCharacters();


    public static IRecognizerParams QueryInterface(Object obj)
    {
        // The identifier string selects which native interface the object is viewed through, and
        // the result comes back as a new wrapper built by native code.
        return queryInterface(obj, "{12001081-0000-1056-976e-008048d53ae3}");
    }


    private native static IRecognizerParams queryInterface(Object obj, String riid);

    private native void release(long handle);

    private long handle;
    private boolean isDetached;

    public void Release()
    {
        if (0 != handle && !isDetached)
        {
            release(handle);
            // The handle is cleared only after the native release returns, so if that call throws,
            // the handle stays set.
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
        // Detaching is one-way: no method clears the flag again.
        isDetached = true;
    }

    @Override
    public int hashCode()
    {
        // Narrowing the long to int drops the high bits, so different handles can hash the same.
        return (int)handle;
    }

    public boolean equal(Object obj)
    {
        if (obj == this) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        IRecognizerParams other = (IRecognizerParams) obj;
        return this.handle == other.handle;
    }

    /**
     * Private, so wrappers only ever come from native code and are never built directly in Java.
     */
    private IRecognizerParams(long handle)
    {
        this.handle = handle;
        this.isDetached = false;
    }

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            // Finalization goes through Release, so a detached or already released wrapper does
            // nothing here.
            Release();
        }
        finally
        {
            super.finalize();
        }
    }


}
