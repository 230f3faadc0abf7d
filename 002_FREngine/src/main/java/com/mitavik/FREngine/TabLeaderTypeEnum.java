/*
 * Maps integer codes to TabLeaderTypeEnum constants: getValue returns the code, and findByValue
 * scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum TabLeaderTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TabLeaderTypeEnum(int value) { this.value = value; }

    protected static TabLeaderTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        TabLeaderTypeEnum[] items = TabLeaderTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
