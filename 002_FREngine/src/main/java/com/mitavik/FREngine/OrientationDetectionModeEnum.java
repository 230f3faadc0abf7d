/*
 * Stores an int code per constant; getValue exposes it and findByValue performs the lookup from
 * code to constant.
 */
package com.mitavik.FREngine;

public enum OrientationDetectionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    OrientationDetectionModeEnum(int value) { this.value = value; }

    protected static OrientationDetectionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        // Iterates in declaration order and returns at the first equal code.
        OrientationDetectionModeEnum[] items = OrientationDetectionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
