/*
 * Stores an int code on each constant, read by getValue and searched for by the protected
 * findByValue.
 */
package com.mitavik.FREngine;

public enum LicenseCounterTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    LicenseCounterTypeEnum(int value) { this.value = value; }

    protected static LicenseCounterTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        // values() returns the constants in declaration order, so a duplicated code would resolve
        // to the earlier constant.
        LicenseCounterTypeEnum[] items = LicenseCounterTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
