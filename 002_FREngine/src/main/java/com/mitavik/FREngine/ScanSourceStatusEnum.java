/*
 * Links integer codes to ScanSourceStatusEnum constants; getValue gives a constant's code, and
 * findByValue checks values() in order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanSourceStatusEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanSourceStatusEnum(int value) { this.value = value; }

    protected static ScanSourceStatusEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanSourceStatusEnum[] items = ScanSourceStatusEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
