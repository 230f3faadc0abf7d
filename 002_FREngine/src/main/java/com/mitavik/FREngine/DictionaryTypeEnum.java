/*
 * Enum constants carry int codes and can be found by code. No constants are declared.
 */
package com.mitavik.FREngine;

public enum DictionaryTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    DictionaryTypeEnum(int value) { this.value = value; }

    /**
     * The scan covers an empty array, so every lookup throws.
     */
    protected static DictionaryTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        DictionaryTypeEnum[] items = DictionaryTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
