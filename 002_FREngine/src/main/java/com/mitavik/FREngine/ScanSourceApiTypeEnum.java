/*
 * Maps integer codes to ScanSourceApiTypeEnum constants: getValue returns the code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanSourceApiTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanSourceApiTypeEnum(int value) { this.value = value; }

    protected static ScanSourceApiTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanSourceApiTypeEnum[] items = ScanSourceApiTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
