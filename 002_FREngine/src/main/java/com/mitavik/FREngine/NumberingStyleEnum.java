/*
 * Associates int codes with constants; getValue reads a code and findByValue finds the constant
 * that holds it.
 */
package com.mitavik.FREngine;

public enum NumberingStyleEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    NumberingStyleEnum(int value) { this.value = value; }

    protected static NumberingStyleEnum findByValue(int value) throws IllegalArgumentException
    {
        // Scans every constant in declaration order, returning the first match.
        NumberingStyleEnum[] items = NumberingStyleEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
