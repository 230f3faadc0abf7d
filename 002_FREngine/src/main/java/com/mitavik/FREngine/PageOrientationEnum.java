/*
 * Each constant keeps an int code that getValue returns and findByValue turns back into the
 * constant.
 */
package com.mitavik.FREngine;

public enum PageOrientationEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PageOrientationEnum(int value) { this.value = value; }

    protected static PageOrientationEnum findByValue(int value) throws IllegalArgumentException
    {
        PageOrientationEnum[] items = PageOrientationEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Thrown after the whole scan finds no equal code.
        throw new IllegalArgumentException();
    }
}
