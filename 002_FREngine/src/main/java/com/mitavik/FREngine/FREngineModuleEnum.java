package com.mitavik.FREngine;

public enum FREngineModuleEnum 
{
    /** 
    *@brief
    * Loading and saving images 
    */
    FREM_ImageSupport(0),
    FREM_Export(1),
    /** 
    *@brief
    * Standard text recognizer 
    */
    FREM_Recognizer(2),
    /** 
    *@brief
    * High quality text recognizer 
    */
    FREM_RecognizerHP(3),
    /** 
    *@brief
    * PDF file support 
    */
    FREM_PDF(4),
    /** 
    *@brief
    * Standard post processor for FREngine documents 
    */
    FREM_FREngineProcessor(5),
    /** 
    *@brief
    * Patterns for single characters for traditional from Chinese 
    */
    FREM_ChineseTraditionalPatterns(6),
    /** 
    *@brief
    * Single characters for simplified from Chinese 
    */
    FREM_ChineseSimplifiedPatterns(7),
    /** 
    *@brief
    * Single characters for Japanese 
    */
    FREM_JapanesePatterns(8),
    /** 
    *@brief
    * Single characters for Korean 
    */
    FREM_KoreanPatterns(9),
    /** 
    *@brief
    * Single characters for Latin, Cyrillic, Greek, Hebrew and Arabic alphabets 
    */
    FREM_EuropeanPatterns(10);
    
    public int getValue() { return this.value; }
    private final int value;
    FREngineModuleEnum(int value) { this.value = value; }

    protected static FREngineModuleEnum findByValue(int value) throws IllegalArgumentException
    {
        FREngineModuleEnum[] fremes = FREngineModuleEnum.values();
        for(int i=0; i<fremes.length; i++)
            if(fremes[i].value == value)
                return fremes[i];
        throw new IllegalArgumentException();
    }
}
