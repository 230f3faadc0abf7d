/*
 * Links integer codes to TextCategoryEnum constants; getValue gives the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TextCategoryEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TextCategoryEnum(int value) { this.value = value; }

    protected static TextCategoryEnum findByValue(int value) throws IllegalArgumentException
    {
        TextCategoryEnum[] items = TextCategoryEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
