/*
 * Constants hold int codes that getValue returns and findByValue turns back into constants.
 */
package com.mitavik.FREngine;

public enum ObjectsColorEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ObjectsColorEnum(int value) { this.value = value; }

    protected static ObjectsColorEnum findByValue(int value) throws IllegalArgumentException
    {
        ObjectsColorEnum[] items = ObjectsColorEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Thrown when no constant carries the requested code.
        throw new IllegalArgumentException();
    }
}
