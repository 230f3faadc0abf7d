/*
 * Maps integer codes to ParagraphExtractionModeEnum constants: getValue returns a constant's code,
 * and findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ParagraphExtractionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ParagraphExtractionModeEnum(int value) { this.value = value; }

    protected static ParagraphExtractionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        ParagraphExtractionModeEnum[] items = ParagraphExtractionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
