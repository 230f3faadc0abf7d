/*
 * Maps integer codes to ScanPauseModeEnum constants: getValue returns the code, and findByValue
 * scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanPauseModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanPauseModeEnum(int value) { this.value = value; }

    protected static ScanPauseModeEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanPauseModeEnum[] items = ScanPauseModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
