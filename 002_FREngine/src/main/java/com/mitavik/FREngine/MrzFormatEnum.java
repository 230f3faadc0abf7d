/*
 * Keeps an int code per constant, read back by getValue and matched by findByValue.
 */
package com.mitavik.FREngine;

public enum MrzFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    MrzFormatEnum(int value) { this.value = value; }

    protected static MrzFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        MrzFormatEnum[] items = MrzFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Reached only when the scan finds no equal code.
        throw new IllegalArgumentException();
    }
}
