/*
 * Maps integer codes to TextAndBackgroundColorModeEnum constants: getValue returns a constant's
 * code, and findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TextAndBackgroundColorModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TextAndBackgroundColorModeEnum(int value) { this.value = value; }

    protected static TextAndBackgroundColorModeEnum findByValue(int value) throws IllegalArgumentException
    {
        TextAndBackgroundColorModeEnum[] items = TextAndBackgroundColorModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
