/*
 * Converts between constants and their stored int codes, getValue one way and findByValue the
 * other.
 */
package com.mitavik.FREngine;

public enum ImageTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ImageTypeEnum(int value) { this.value = value; }

    protected static ImageTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ImageTypeEnum[] items = ImageTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Any code that no constant holds ends here with IllegalArgumentException.
        throw new IllegalArgumentException();
    }
}
