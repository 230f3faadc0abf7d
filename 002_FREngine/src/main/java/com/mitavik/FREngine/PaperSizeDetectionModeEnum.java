/*
 * Links integer codes to PaperSizeDetectionModeEnum constants: getValue gives a constant's code,
 * and findByValue checks values() in declaration order, returning the first equal code or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum PaperSizeDetectionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PaperSizeDetectionModeEnum(int value) { this.value = value; }

    protected static PaperSizeDetectionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PaperSizeDetectionModeEnum[] items = PaperSizeDetectionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
