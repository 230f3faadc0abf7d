/*
 * Two modes coded 0 and 1: getValue gives the code and findByValue reverses it, so findByValue(1)
 * yields MPM_Parallel while findByValue(2) throws.
 */
package com.mitavik.FREngine;

public enum MultiProcessingModeEnum 
{
    MPM_Sequential(0),
    MPM_Parallel(1);
    
    public int getValue() { return this.value; }
    private final int value;
    MultiProcessingModeEnum(int value) { this.value = value; }

    protected static MultiProcessingModeEnum findByValue(int value) throws IllegalArgumentException
    {
        MultiProcessingModeEnum[] items = MultiProcessingModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Any code other than 0 or 1 ends here.
        throw new IllegalArgumentException();
    }
}
