/*
 * Links integer codes to TXTExportFormatEnum constants; getValue gives the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TXTExportFormatEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TXTExportFormatEnum(int value) { this.value = value; }

    protected static TXTExportFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        TXTExportFormatEnum[] items = TXTExportFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
