/*
 * Maps integer codes to SkewCorrectionModeEnum constants: getValue returns a constant's code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum SkewCorrectionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    SkewCorrectionModeEnum(int value) { this.value = value; }

    protected static SkewCorrectionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        SkewCorrectionModeEnum[] items = SkewCorrectionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
