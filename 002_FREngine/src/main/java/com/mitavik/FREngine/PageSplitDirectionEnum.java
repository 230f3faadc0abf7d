/*
 * Maps integer codes to PageSplitDirectionEnum constants: getValue returns a constant's code, and
 * findByValue scans values() in declaration order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum PageSplitDirectionEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PageSplitDirectionEnum(int value) { this.value = value; }

    protected static PageSplitDirectionEnum findByValue(int value) throws IllegalArgumentException
    {
        PageSplitDirectionEnum[] items = PageSplitDirectionEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
