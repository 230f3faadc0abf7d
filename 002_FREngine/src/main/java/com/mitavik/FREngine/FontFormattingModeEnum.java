/*
 * Int-coded enum with a reverse lookup. No constants exist.
 */
package com.mitavik.FREngine;

public enum FontFormattingModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    FontFormattingModeEnum(int value) { this.value = value; }

    /**
     * With values() empty, every value passed in ends in IllegalArgumentException.
     */
    protected static FontFormattingModeEnum findByValue(int value) throws IllegalArgumentException
    {
        FontFormattingModeEnum[] items = FontFormattingModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
