/*
 * Maps single-bit codes to text types: getValue returns a constant's bit, and findByValue needs an
 * exact match, so findByValue(0x20) gives TT_OCR_A while a combined 0x03 throws
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TextTypeEnum 
{
    TT_Normal(0x00000001),
    TT_Typewriter(0x00000002),
    TT_Matrix(0x00000004),
    TT_OCR_A(0x00000020),
    TT_OCR_B(0x00000040);
    
    public int getValue() { return this.value; }
    private final int value;
    TextTypeEnum(int value) { this.value = value; }

    protected static TextTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        TextTypeEnum[] items = TextTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
