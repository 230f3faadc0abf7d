/*
 * Holds MRC_Auto with code 0; getValue returns it and findByValue(0) returns MRC_Auto.
 */
package com.mitavik.FREngine;

public enum PDFMRCModeEnum 
{
    MRC_Auto(0);
    
    public int getValue() { return this.value; }
    private final int value;
    PDFMRCModeEnum(int value) { this.value = value; }

    protected static PDFMRCModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFMRCModeEnum[] items = PDFMRCModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Every other code is rejected here.
        throw new IllegalArgumentException();
    }
}
