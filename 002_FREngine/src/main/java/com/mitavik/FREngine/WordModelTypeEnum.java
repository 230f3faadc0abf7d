/*
 * Links integer codes to WordModelTypeEnum constants; getValue gives the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum WordModelTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    WordModelTypeEnum(int value) { this.value = value; }

    protected static WordModelTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        WordModelTypeEnum[] items = WordModelTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
