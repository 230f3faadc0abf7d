/*
 * Maps integer codes to TextEncodingTypeEnum constants: getValue returns the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TextEncodingTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TextEncodingTypeEnum(int value) { this.value = value; }

    protected static TextEncodingTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        TextEncodingTypeEnum[] items = TextEncodingTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
