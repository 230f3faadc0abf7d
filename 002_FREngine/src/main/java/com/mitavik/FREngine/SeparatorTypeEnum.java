/*
 * Converts integer codes to SeparatorTypeEnum constants and back; findByValue walks values() in
 * order, returning the first constant with an equal code or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum SeparatorTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    SeparatorTypeEnum(int value) { this.value = value; }

    protected static SeparatorTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        SeparatorTypeEnum[] items = SeparatorTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
