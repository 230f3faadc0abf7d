/*
 * Int-coded enum with lookup; no constants are declared.
 */
package com.mitavik.FREngine;

public enum HyperlinkSchemeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    HyperlinkSchemeEnum(int value) { this.value = value; }

    /**
     * Every lookup throws IllegalArgumentException, because the array of constants is empty.
     */
    protected static HyperlinkSchemeEnum findByValue(int value) throws IllegalArgumentException
    {
        HyperlinkSchemeEnum[] items = HyperlinkSchemeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
