/*
 * Ties constants to int codes: getValue returns a constant's code and findByValue turns a code
 * back into its constant.
 */
package com.mitavik.FREngine;

public enum ImageFileFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ImageFileFormatEnum(int value) { this.value = value; }

    protected static ImageFileFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        // Linear scan in declaration order; unmatched codes throw.
        ImageFileFormatEnum[] items = ImageFileFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
