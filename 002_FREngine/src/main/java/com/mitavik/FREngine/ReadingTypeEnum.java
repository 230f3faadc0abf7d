/*
 * Maps integer codes to ReadingTypeEnum constants: getValue returns the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ReadingTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ReadingTypeEnum(int value) { this.value = value; }

    protected static ReadingTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ReadingTypeEnum[] items = ReadingTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
