/*
 * Each constant keeps the int code given in its declaration; findByValue maps a code back to that
 * constant.
 */
package com.mitavik.FREngine;

public enum MessagesLanguageEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    MessagesLanguageEnum(int value) { this.value = value; }

    protected static MessagesLanguageEnum findByValue(int value) throws IllegalArgumentException
    {
        MessagesLanguageEnum[] items = MessagesLanguageEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        // Thrown once every constant has been compared without a match.
        throw new IllegalArgumentException();
    }
}
