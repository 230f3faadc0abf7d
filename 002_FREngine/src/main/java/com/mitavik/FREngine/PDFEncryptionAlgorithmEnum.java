/*
 * Pairs constants with int codes; getValue gives a constant's code and findByValue returns the
 * constant for a code.
 */
package com.mitavik.FREngine;

public enum PDFEncryptionAlgorithmEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PDFEncryptionAlgorithmEnum(int value) { this.value = value; }

    protected static PDFEncryptionAlgorithmEnum findByValue(int value) throws IllegalArgumentException
    {
        // Linear scan over values(); the first constant whose code equals the argument wins.
        PDFEncryptionAlgorithmEnum[] items = PDFEncryptionAlgorithmEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
