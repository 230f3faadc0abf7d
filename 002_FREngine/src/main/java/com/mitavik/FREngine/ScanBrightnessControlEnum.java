/*
 * Converts integer codes to ScanBrightnessControlEnum constants and back; findByValue scans
 * values() in declaration order, returning the first equal code or throwing
 * IllegalArgumentException without a message.
 */
package com.mitavik.FREngine;

public enum ScanBrightnessControlEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanBrightnessControlEnum(int value) { this.value = value; }

    protected static ScanBrightnessControlEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanBrightnessControlEnum[] items = ScanBrightnessControlEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
