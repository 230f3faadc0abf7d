/*
 * Each constant records an int code; getValue returns it and findByValue performs the reverse
 * lookup.
 */
package com.mitavik.FREngine;

public enum MrzExportFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    MrzExportFormatEnum(int value) { this.value = value; }

    protected static MrzExportFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        MrzExportFormatEnum[] items = MrzExportFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Codes held by no constant are refused with IllegalArgumentException.
        throw new IllegalArgumentException();
    }
}
