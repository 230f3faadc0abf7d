/*
 * Maps integer codes to ScanSourceUITypeEnum constants: getValue returns the code, and findByValue
 * scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanSourceUITypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanSourceUITypeEnum(int value) { this.value = value; }

    protected static ScanSourceUITypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanSourceUITypeEnum[] items = ScanSourceUITypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
