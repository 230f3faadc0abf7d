/*
 * Links constants to int codes in both directions through getValue and findByValue.
 */
package com.mitavik.FREngine;

public enum MrzFieldTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    MrzFieldTypeEnum(int value) { this.value = value; }

    protected static MrzFieldTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        // A linear search over all constants, in declaration order.
        MrzFieldTypeEnum[] items = MrzFieldTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
