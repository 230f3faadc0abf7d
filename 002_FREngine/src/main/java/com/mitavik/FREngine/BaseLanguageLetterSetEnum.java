/*
 * Int-coded enum with one constant, BLLS_Alphabet, coded 0.
 */
package com.mitavik.FREngine;

public enum BaseLanguageLetterSetEnum 
{
    BLLS_Alphabet(0);
    
    public int getValue() { return this.value; }
    private final int value;
    BaseLanguageLetterSetEnum(int value) { this.value = value; }

    /**
     * findByValue(0) returns BLLS_Alphabet. Every other code, such as 1 or -1, ends in
     * IllegalArgumentException.
     */
    protected static BaseLanguageLetterSetEnum findByValue(int value) throws IllegalArgumentException
    {
        BaseLanguageLetterSetEnum[] items = BaseLanguageLetterSetEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
