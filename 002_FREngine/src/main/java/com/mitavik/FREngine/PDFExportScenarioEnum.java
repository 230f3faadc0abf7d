/*
 * Four scenarios coded 0 to 3 in declaration order: findByValue(3) returns PES_MinSize and
 * getValue on PES_Balanced returns 0.
 */
package com.mitavik.FREngine;

public enum PDFExportScenarioEnum 
{
    PES_Balanced(0),
    PES_MaxQuality(1),
    PES_MaxSpeed(2),
    PES_MinSize(3);
    
    public int getValue() { return this.value; }
    private final int value;
    PDFExportScenarioEnum(int value) { this.value = value; }

    protected static PDFExportScenarioEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFExportScenarioEnum[] items = PDFExportScenarioEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Any code below 0 or above 3 throws IllegalArgumentException.
        throw new IllegalArgumentException();
    }
}
