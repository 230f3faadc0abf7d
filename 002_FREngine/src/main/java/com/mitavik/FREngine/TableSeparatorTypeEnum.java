/*
 * Converts between integer codes and TableSeparatorTypeEnum constants; findByValue walks values()
 * in declaration order, returning the first equal code or throwing IllegalArgumentException
 * without a message.
 */
package com.mitavik.FREngine;

public enum TableSeparatorTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    TableSeparatorTypeEnum(int value) { this.value = value; }

    protected static TableSeparatorTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        TableSeparatorTypeEnum[] items = TableSeparatorTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
