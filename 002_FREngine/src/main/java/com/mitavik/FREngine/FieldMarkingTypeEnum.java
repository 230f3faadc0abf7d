/*
 * Enum mapping int codes to constants. It declares none.
 */
package com.mitavik.FREngine;

public enum FieldMarkingTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    FieldMarkingTypeEnum(int value) { this.value = value; }

    /**
     * A linear search over values(). Here it always ends in IllegalArgumentException.
     */
    protected static FieldMarkingTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        FieldMarkingTypeEnum[] items = FieldMarkingTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
