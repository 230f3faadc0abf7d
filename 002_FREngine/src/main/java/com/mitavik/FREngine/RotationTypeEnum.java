/*
 * Maps codes 0 to 2 to rotation types through getValue and findByValue, which scans the constants
 * in order; findByValue(1) returns RT_Upsidedown, and findByValue(3) throws
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum RotationTypeEnum 
{
    RT_Clockwise(0),
    RT_Upsidedown(1),
    RT_Counterclockwise(2);
    
    public int getValue() { return this.value; }
    private final int value;
    RotationTypeEnum(int value) { this.value = value; }

    protected static RotationTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        RotationTypeEnum[] items = RotationTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
