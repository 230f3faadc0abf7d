/*
 * Converts between integer codes and ScanRotationAngleEnum constants; findByValue walks values()
 * in order, returning the first equal code or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanRotationAngleEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanRotationAngleEnum(int value) { this.value = value; }

    protected static ScanRotationAngleEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanRotationAngleEnum[] items = ScanRotationAngleEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
