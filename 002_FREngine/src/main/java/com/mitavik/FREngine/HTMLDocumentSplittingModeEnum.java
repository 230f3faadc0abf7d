/*
 * Constants with int codes and a lookup by code. The enum declares no constants.
 */
package com.mitavik.FREngine;

public enum HTMLDocumentSplittingModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    HTMLDocumentSplittingModeEnum(int value) { this.value = value; }

    /**
     * Loops over values(). With zero items, any code falls through to IllegalArgumentException.
     */
    protected static HTMLDocumentSplittingModeEnum findByValue(int value) throws IllegalArgumentException
    {
        HTMLDocumentSplittingModeEnum[] items = HTMLDocumentSplittingModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
