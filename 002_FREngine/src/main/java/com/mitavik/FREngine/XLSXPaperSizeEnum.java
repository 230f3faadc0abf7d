/*
 * Maps integer codes to XLSXPaperSizeEnum constants: getValue returns the code, and findByValue
 * scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum XLSXPaperSizeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    XLSXPaperSizeEnum(int value) { this.value = value; }

    protected static XLSXPaperSizeEnum findByValue(int value) throws IllegalArgumentException
    {
        XLSXPaperSizeEnum[] items = XLSXPaperSizeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
