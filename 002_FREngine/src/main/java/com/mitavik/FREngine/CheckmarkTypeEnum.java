/*
 * Int-coded enum with lookup by code. It declares no constants.
 */
package com.mitavik.FREngine;

public enum CheckmarkTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    CheckmarkTypeEnum(int value) { this.value = value; }

    /**
     * Returns the first constant with an equal code. With none declared, it always throws
     * IllegalArgumentException.
     */
    protected static CheckmarkTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        CheckmarkTypeEnum[] items = CheckmarkTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
