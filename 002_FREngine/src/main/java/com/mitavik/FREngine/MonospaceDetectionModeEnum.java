/*
 * Maps between constants and int codes: getValue returns the stored code and findByValue searches
 * for the constant holding a given code.
 */
package com.mitavik.FREngine;

public enum MonospaceDetectionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    MonospaceDetectionModeEnum(int value) { this.value = value; }

    protected static MonospaceDetectionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        MonospaceDetectionModeEnum[] items = MonospaceDetectionModeEnum.values();
        // Walks values() from first to last and stops at the first equal code.
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
