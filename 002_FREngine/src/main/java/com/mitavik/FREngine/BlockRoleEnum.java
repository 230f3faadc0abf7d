/*
 * Int-coded enum with a reverse lookup; it declares no constants.
 */
package com.mitavik.FREngine;

public enum BlockRoleEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    BlockRoleEnum(int value) { this.value = value; }

    /**
     * Since values() is empty, every call throws IllegalArgumentException.
     */
    protected static BlockRoleEnum findByValue(int value) throws IllegalArgumentException
    {
        BlockRoleEnum[] items = BlockRoleEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
