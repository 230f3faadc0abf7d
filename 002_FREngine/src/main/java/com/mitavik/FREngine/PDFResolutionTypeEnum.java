/*
 * Ties each constant to an int code, read by getValue and searched for by findByValue.
 */
package com.mitavik.FREngine;

public enum PDFResolutionTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PDFResolutionTypeEnum(int value) { this.value = value; }

    protected static PDFResolutionTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        // Checks the constants in declaration order and returns the first match.
        PDFResolutionTypeEnum[] items = PDFResolutionTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
