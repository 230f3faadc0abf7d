/*
 * Converts between integer codes and XLSXLayoutRetentionModeEnum constants; findByValue walks
 * values() in declaration order, returning the first constant with an equal code or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum XLSXLayoutRetentionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    XLSXLayoutRetentionModeEnum(int value) { this.value = value; }

    protected static XLSXLayoutRetentionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        XLSXLayoutRetentionModeEnum[] items = XLSXLayoutRetentionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
