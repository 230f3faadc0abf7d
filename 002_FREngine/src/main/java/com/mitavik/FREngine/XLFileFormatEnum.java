/*
 * Maps integer codes to XLFileFormatEnum constants: getValue returns the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum XLFileFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    XLFileFormatEnum(int value) { this.value = value; }

    protected static XLFileFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        XLFileFormatEnum[] items = XLFileFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
