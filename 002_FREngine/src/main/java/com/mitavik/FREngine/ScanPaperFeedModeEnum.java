/*
 * Links integer codes to ScanPaperFeedModeEnum constants; getValue gives the code, and findByValue
 * scans values() in order, returning the first match or throwing IllegalArgumentException.
 */
package com.mitavik.FREngine;

public enum ScanPaperFeedModeEnum 
{
    ;
    
    public int getValue() { return this.value; }
    private final int value;
    ScanPaperFeedModeEnum(int value) { this.value = value; }

    protected static ScanPaperFeedModeEnum findByValue(int value) throws IllegalArgumentException
    {
        ScanPaperFeedModeEnum[] items = ScanPaperFeedModeEnum.values();
        for(int i=0; i<items.length; i++)
            if(items[i].value == value)
                return items[i];
        throw new IllegalArgumentException();
    }
}
