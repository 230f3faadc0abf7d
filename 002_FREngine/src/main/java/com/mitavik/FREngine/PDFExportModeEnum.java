/*
 * Holds PEM_ImageOnText with code 0; getValue returns that code and findByValue maps it back.
 */
package com.mitavik.FREngine;

public enum PDFExportModeEnum 
{
    PEM_ImageOnText(0);
    
    public int getValue() { return this.value; }
    private final int value;
    PDFExportModeEnum(int value) { this.value = value; }

    protected static PDFExportModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFExportModeEnum[] items = PDFExportModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Every code other than 0 lands here.
        throw new IllegalArgumentException();
    }
}
