/*
 * Pairs each constant with an int code that getValue returns and findByValue maps back to a
 * constant.
 */
package com.mitavik.FREngine;

public enum ImageColorTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ImageColorTypeEnum(int value) { this.value = value; }

    protected static ImageColorTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        ImageColorTypeEnum[] items = ImageColorTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Reached when no constant carries the code.
        throw new IllegalArgumentException();
    }
}
