/*
 * Each constant stores an int code; getValue returns it and findByValue searches for it.
 */
package com.mitavik.FREngine;

public enum PDFKeyLengthEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PDFKeyLengthEnum(int value) { this.value = value; }

    protected static PDFKeyLengthEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFKeyLengthEnum[] items = PDFKeyLengthEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Reached when the search finds no matching code.
        throw new IllegalArgumentException();
    }
}
