/*
 * Converts between integer codes and PageSplitTypeEnum constants; findByValue walks values() in
 * order and returns the first constant with an equal code, otherwise it throws
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum PageSplitTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    PageSplitTypeEnum(int value) { this.value = value; }

    protected static PageSplitTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        PageSplitTypeEnum[] items = PageSplitTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
