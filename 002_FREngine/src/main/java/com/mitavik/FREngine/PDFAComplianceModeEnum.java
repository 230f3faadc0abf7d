/*
 * Seven compliance modes coded 0 to 6 in declaration order, PCM_None first; getValue returns the
 * code and findByValue maps it back, so findByValue(4) gives PCM_Pdfa_2a.
 */
package com.mitavik.FREngine;

public enum PDFAComplianceModeEnum 
{
    PCM_None(0),
    PCM_Pdfa_1b(1),
    PCM_Pdfa_1a(2),
    PCM_Pdfa_2u(3),
    PCM_Pdfa_2a(4),
    PCM_Pdfa_3u(5),
    PCM_Pdfa_3a(6);
    
    public int getValue() { return this.value; }
    private final int value;
    PDFAComplianceModeEnum(int value) { this.value = value; }

    protected static PDFAComplianceModeEnum findByValue(int value) throws IllegalArgumentException
    {
        PDFAComplianceModeEnum[] items = PDFAComplianceModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Codes outside 0 to 6 throw.
        throw new IllegalArgumentException();
    }
}
