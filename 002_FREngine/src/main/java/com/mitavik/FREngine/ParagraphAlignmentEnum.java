/*
 * Converts integer codes to ParagraphAlignmentEnum constants and back: findByValue scans values()
 * in declaration order, returns the first constant whose code equals the argument, otherwise
 * throws IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ParagraphAlignmentEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ParagraphAlignmentEnum(int value) { this.value = value; }

    protected static ParagraphAlignmentEnum findByValue(int value) throws IllegalArgumentException
    {
        ParagraphAlignmentEnum[] items = ParagraphAlignmentEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
