/*
 * Holds PFP_FlushToDisk with code 0; getValue returns 0 and findByValue(0) returns
 * PFP_FlushToDisk.
 */
package com.mitavik.FREngine;

public enum PageFlushingPolicyEnum 
{
    PFP_FlushToDisk(0);
    
    public int getValue() { return this.value; }
    private final int value;
    PageFlushingPolicyEnum(int value) { this.value = value; }

    protected static PageFlushingPolicyEnum findByValue(int value) throws IllegalArgumentException
    {
        PageFlushingPolicyEnum[] items = PageFlushingPolicyEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Any code except 0 reaches this throw.
        throw new IllegalArgumentException();
    }
}
