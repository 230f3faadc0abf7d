/*
 * Maps each engine version constant to a fixed int code, and findByValue reverses what getValue
 * returns.
 */
package com.mitavik.FREngine;

public enum FREngineVersionEnum 
{
    FREV_10(0),
    FREV_11(1);
    
    public int getValue() { return this.value; }
    private final int value;
    FREngineVersionEnum(int value) { this.value = value; }

    /**
     * Scans values() in order, so findByValue(1) returns FREV_11 and findByValue(2) throws
     * IllegalArgumentException.
     */
    protected static FREngineVersionEnum findByValue(int value) throws IllegalArgumentException
    {
        FREngineVersionEnum[] freves = FREngineVersionEnum.values();
        for(int i=0; i<freves.length; i++)
            if(freves[i].value == value)
                return freves[i];
        throw new IllegalArgumentException();
    }
}
