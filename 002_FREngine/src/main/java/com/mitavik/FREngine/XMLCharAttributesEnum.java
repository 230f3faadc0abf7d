/*
 * Links integer codes to XMLCharAttributesEnum constants; getValue gives a constant's code, and
 * findByValue checks values() in order, returning the first match or throwing
 * IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum XMLCharAttributesEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    XMLCharAttributesEnum(int value) { this.value = value; }

    protected static XMLCharAttributesEnum findByValue(int value) throws IllegalArgumentException
    {
        XMLCharAttributesEnum[] items = XMLCharAttributesEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
