/*
 * Int code per constant with reverse lookup; the constant list is empty.
 */
package com.mitavik.FREngine;

public enum DitheringMethodEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    DitheringMethodEnum(int value) { this.value = value; }

    /**
     * No code can match, so IllegalArgumentException is thrown for all inputs.
     */
    protected static DitheringMethodEnum findByValue(int value) throws IllegalArgumentException
    {
        DitheringMethodEnum[] items = DitheringMethodEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
