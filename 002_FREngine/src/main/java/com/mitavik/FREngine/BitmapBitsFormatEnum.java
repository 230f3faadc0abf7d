/*
 * Enum with an int code per constant and a reverse lookup. None are declared.
 */
package com.mitavik.FREngine;

public enum BitmapBitsFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BitmapBitsFormatEnum(int value) { this.value = value; }

    /**
     * The linear scan over an empty values() array always falls through to the throw.
     */
    protected static BitmapBitsFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        BitmapBitsFormatEnum[] items = BitmapBitsFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
