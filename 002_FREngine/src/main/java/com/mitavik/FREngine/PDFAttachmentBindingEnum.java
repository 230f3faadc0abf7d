/*
 * Each constant carries an int code that getValue returns and findByValue resolves back into the
 * constant.
 */
package com.mitavik.FREngine;

public enum PDFAttachmentBindingEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PDFAttachmentBindingEnum(int value) { this.value = value; }

    protected static PDFAttachmentBindingEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFAttachmentBindingEnum[] items = PDFAttachmentBindingEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // IllegalArgumentException for any code that no constant holds.
        throw new IllegalArgumentException();
    }
}
