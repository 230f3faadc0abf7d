/*
 * Constants carry int codes; getValue exposes the code and findByValue recovers the constant.
 */
package com.mitavik.FREngine;

public enum LanguageIdEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    LanguageIdEnum(int value) { this.value = value; }

    protected static LanguageIdEnum findByValue(int value) throws IllegalArgumentException
    {
        LanguageIdEnum[] items = LanguageIdEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // No match in the scan means the code is rejected here.
        throw new IllegalArgumentException();
    }
}
