/*
 * Maps constants to int codes and back. No constants are declared, so values() is empty.
 */
package com.mitavik.FREngine;

public enum BackgroundColorModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BackgroundColorModeEnum(int value) { this.value = value; }

    protected static BackgroundColorModeEnum findByValue(int value) throws IllegalArgumentException
    {
        BackgroundColorModeEnum[] items = BackgroundColorModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Reached for every input, since the loop has nothing to match.
        throw new IllegalArgumentException();
    }
}
