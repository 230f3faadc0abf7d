/*
 * Maps int codes to constants through findByValue. There are no constants.
 */
package com.mitavik.FREngine;

public enum CaseRecognitionModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    CaseRecognitionModeEnum(int value) { this.value = value; }

    /**
     * Any argument falls through the empty loop into IllegalArgumentException.
     */
    protected static CaseRecognitionModeEnum findByValue(int value) throws IllegalArgumentException
    {
        CaseRecognitionModeEnum[] items = CaseRecognitionModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
