/*
 * Maps integer codes to XPSExportModeEnum constants: getValue returns the code, and findByValue
 * scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum XPSExportModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    XPSExportModeEnum(int value) { this.value = value; }

    protected static XPSExportModeEnum findByValue(int value) throws IllegalArgumentException
    {
        XPSExportModeEnum[] items = XPSExportModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
