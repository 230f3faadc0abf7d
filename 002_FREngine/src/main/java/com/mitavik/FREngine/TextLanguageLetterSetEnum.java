/*
 * Converts integer codes to TextLanguageLetterSetEnum constants and back; findByValue walks
 * values() in declaration order, returning the first equal code or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TextLanguageLetterSetEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TextLanguageLetterSetEnum(int value) { this.value = value; }

    protected static TextLanguageLetterSetEnum findByValue(int value) throws IllegalArgumentException
    {
        TextLanguageLetterSetEnum[] items = TextLanguageLetterSetEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
