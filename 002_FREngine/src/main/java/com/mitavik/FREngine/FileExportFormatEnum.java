/*
 * Int-coded enum with one constant, FEF_PDF, coded 0.
 */
package com.mitavik.FREngine;

public enum FileExportFormatEnum 
{
    FEF_PDF(0);
    
    public int getValue() { return this.value; }
    private final int value;
    FileExportFormatEnum(int value) { this.value = value; }

    /**
     * Returns FEF_PDF for 0. Any other code, for example 1, throws IllegalArgumentException.
     */
    protected static FileExportFormatEnum findByValue(int value) throws IllegalArgumentException
    {
        FileExportFormatEnum[] items = FileExportFormatEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
