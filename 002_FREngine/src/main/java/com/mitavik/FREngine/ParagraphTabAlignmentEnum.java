/*
 * Maps integer codes to ParagraphTabAlignmentEnum constants: getValue gives the code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ParagraphTabAlignmentEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ParagraphTabAlignmentEnum(int value) { this.value = value; }

    protected static ParagraphTabAlignmentEnum findByValue(int value) throws IllegalArgumentException
    {
        ParagraphTabAlignmentEnum[] items = ParagraphTabAlignmentEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
