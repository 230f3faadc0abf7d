/*
 * Each constant stores an int code; getValue returns it and findByValue maps a code back to a
 * constant.
 */
package com.mitavik.FREngine;

public enum NoiseModelEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    NoiseModelEnum(int value) { this.value = value; }

    protected static NoiseModelEnum findByValue(int value) throws IllegalArgumentException
    {
        NoiseModelEnum[] items = NoiseModelEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // An unmatched code raises IllegalArgumentException.
        throw new IllegalArgumentException();
    }
}
