/*
 * Pairs constants with int codes and looks them up by code. The constant list is empty.
 */
package com.mitavik.FREngine;

public enum BlockTypeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BlockTypeEnum(int value) { this.value = value; }

    /**
     * Each lookup throws IllegalArgumentException, as there is nothing to match.
     */
    protected static BlockTypeEnum findByValue(int value) throws IllegalArgumentException
    {
        BlockTypeEnum[] items = BlockTypeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
