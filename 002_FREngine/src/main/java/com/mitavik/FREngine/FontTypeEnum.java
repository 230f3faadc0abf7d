/*
 * Enum of int-coded constants; none are declared.
 */
package com.mitavik.FREngine;

public enum FontTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    FontTypeEnum(int value) { this.value = value; }

    /**
     * Always throws IllegalArgumentException, since the scan finds no constant.
     */
    protected static FontTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        FontTypeEnum[] items = FontTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
