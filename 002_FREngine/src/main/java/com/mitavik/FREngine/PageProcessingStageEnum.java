/*
 * Maps constants to int codes with getValue and codes back to constants with the protected
 * findByValue.
 */
package com.mitavik.FREngine;

public enum PageProcessingStageEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PageProcessingStageEnum(int value) { this.value = value; }

    protected static PageProcessingStageEnum findByValue(int value) throws IllegalArgumentException
    {
        // values() yields the constants in declaration order, so the first equal code decides the
        // result.
        PageProcessingStageEnum[] items = PageProcessingStageEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
