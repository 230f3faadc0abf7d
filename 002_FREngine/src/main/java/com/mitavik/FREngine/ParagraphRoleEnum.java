/*
 * Converts between integer codes and ParagraphRoleEnum constants; findByValue walks values() in
 * order and returns the first equal code, otherwise it throws IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ParagraphRoleEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ParagraphRoleEnum(int value) { this.value = value; }

    protected static ParagraphRoleEnum findByValue(int value) throws IllegalArgumentException
    {
        ParagraphRoleEnum[] items = ParagraphRoleEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
