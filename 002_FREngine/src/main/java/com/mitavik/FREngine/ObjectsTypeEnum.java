/*
 * Each constant holds an int code; findByValue looks one up and getValue reads it back.
 */
package com.mitavik.FREngine;

public enum ObjectsTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ObjectsTypeEnum(int value) { this.value = value; }

    protected static ObjectsTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        // Compares codes one by one over values().
        ObjectsTypeEnum[] items = ObjectsTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
