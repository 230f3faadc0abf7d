/*
 * Maps integer codes to PaperSizeModeEnum constants; getValue returns the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException without
 * a message.
 */
package com.mitavik.FREngine;

public enum PaperSizeModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PaperSizeModeEnum(int value) { this.value = value; }

    protected static PaperSizeModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PaperSizeModeEnum[] items = PaperSizeModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
