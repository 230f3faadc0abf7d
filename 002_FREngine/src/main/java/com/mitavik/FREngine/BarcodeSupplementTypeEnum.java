/*
 * Int-coded enum whose findByValue scans values() for an equal code. With no constants declared,
 * that scan finds nothing.
 */
package com.mitavik.FREngine;

public enum BarcodeSupplementTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BarcodeSupplementTypeEnum(int value) { this.value = value; }

    protected static BarcodeSupplementTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        BarcodeSupplementTypeEnum[] items = BarcodeSupplementTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Thrown for any value, including 0 and negatives.
        throw new IllegalArgumentException();
    }
}
