/*
 * Constants carry int codes; getValue returns a code and findByValue maps it back.
 */
package com.mitavik.FREngine;

public enum PDFVersionEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PDFVersionEnum(int value) { this.value = value; }

    protected static PDFVersionEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFVersionEnum[] items = PDFVersionEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Thrown when no constant holds the code.
        throw new IllegalArgumentException();
    }
}
