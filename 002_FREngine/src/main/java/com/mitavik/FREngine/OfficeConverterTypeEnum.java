/*
 * Gives constants int codes: getValue reports a constant's code and the protected findByValue
 * resolves a code to its constant.
 */
package com.mitavik.FREngine;

public enum OfficeConverterTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    OfficeConverterTypeEnum(int value) { this.value = value; }

    protected static OfficeConverterTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        OfficeConverterTypeEnum[] items = OfficeConverterTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Throws once the scan has found no equal code.
        throw new IllegalArgumentException();
    }
}
