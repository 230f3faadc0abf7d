/*
 * Int-coded enum; no constants are declared.
 */
package com.mitavik.FREngine;

public enum CodePageEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    CodePageEnum(int value) { this.value = value; }

    /**
     * Every call throws IllegalArgumentException, because values() is empty.
     */
    protected static CodePageEnum findByValue(int value) throws IllegalArgumentException
    {
        CodePageEnum[] items = CodePageEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
