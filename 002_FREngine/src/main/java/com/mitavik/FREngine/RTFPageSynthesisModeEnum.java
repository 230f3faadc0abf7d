/*
 * Converts integer codes to RTFPageSynthesisModeEnum constants and back; findByValue walks
 * values() in order, returning the first constant with an equal code or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum RTFPageSynthesisModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    RTFPageSynthesisModeEnum(int value) { this.value = value; }

    protected static RTFPageSynthesisModeEnum findByValue(int value) throws IllegalArgumentException
    {
        RTFPageSynthesisModeEnum[] items = RTFPageSynthesisModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
