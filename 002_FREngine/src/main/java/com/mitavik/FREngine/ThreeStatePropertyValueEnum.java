/*
 * Pairs TSPV_Yes with code 0; getValue returns that code, and findByValue scans the constants for
 * an equal code, so findByValue(0) returns TSPV_Yes and any other code throws
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ThreeStatePropertyValueEnum 
{
    TSPV_Yes(0);
    
    public int getValue() { return this.value; }
    private final int value;
    ThreeStatePropertyValueEnum(int value) { this.value = value; }

    protected static ThreeStatePropertyValueEnum findByValue(int value) throws IllegalArgumentException
    {
        ThreeStatePropertyValueEnum[] items = ThreeStatePropertyValueEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
