/*
 * Links integer codes to PhotoProcessingModeEnum constants; getValue returns a constant's code,
 * and findByValue checks values() in order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum PhotoProcessingModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PhotoProcessingModeEnum(int value) { this.value = value; }

    protected static PhotoProcessingModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PhotoProcessingModeEnum[] items = PhotoProcessingModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
