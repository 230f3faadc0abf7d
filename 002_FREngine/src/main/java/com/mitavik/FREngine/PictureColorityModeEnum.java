/*
 * Maps integer codes to PictureColorityModeEnum constants: getValue returns the code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum PictureColorityModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PictureColorityModeEnum(int value) { this.value = value; }

    protected static PictureColorityModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PictureColorityModeEnum[] items = PictureColorityModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
