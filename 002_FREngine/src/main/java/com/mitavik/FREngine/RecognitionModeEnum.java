/*
 * Links integer codes to RecognitionModeEnum constants; getValue gives a constant's code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum RecognitionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    RecognitionModeEnum(int value) { this.value = value; }

    protected static RecognitionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        RecognitionModeEnum[] items = RecognitionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
