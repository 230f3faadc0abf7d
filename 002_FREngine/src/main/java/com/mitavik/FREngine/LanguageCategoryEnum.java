/*
 * Gives each constant an int code; getValue reads it and findByValue looks a constant up by it.
 */
package com.mitavik.FREngine;

public enum LanguageCategoryEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    LanguageCategoryEnum(int value) { this.value = value; }

    protected static LanguageCategoryEnum findByValue(int value) throws IllegalArgumentException
    {
        LanguageCategoryEnum[] items = LanguageCategoryEnum.values();
        // Checks each constant in turn and returns the first whose code equals the argument.
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
