/*
 * Int-coded enum with lookup by code. No constants are declared.
 */
package com.mitavik.FREngine;

public enum BusinessCardFieldTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BusinessCardFieldTypeEnum(int value) { this.value = value; }

    /**
     * Scans values() in declaration order. Because the array is empty, the lookup throws for every
     * code.
     */
    protected static BusinessCardFieldTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        BusinessCardFieldTypeEnum[] items = BusinessCardFieldTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
