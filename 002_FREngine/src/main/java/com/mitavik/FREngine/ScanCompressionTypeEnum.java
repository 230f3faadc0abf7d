/*
 * Maps integer codes to ScanCompressionTypeEnum constants: getValue returns a constant's code, and
 * findByValue walks values() in order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanCompressionTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanCompressionTypeEnum(int value) { this.value = value; }

    protected static ScanCompressionTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanCompressionTypeEnum[] items = ScanCompressionTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
