/*
 * Gives each unit for gaps between blocks an int code from 0 to 2, and findByValue turns a code
 * back into its unit.
 */
package com.mitavik.FREngine;

/**
*@brief Measurement unit for distance between blocks
*/
public enum GapMeasurementUnitEnum 
{
    GMU_Pixel(0),
    GMU_Twip(1),
    GMU_PercentOfMinimumFontSize(2);
    
    public int getValue() { return this.value; }
    private final int value;
    GapMeasurementUnitEnum(int value) { this.value = value; }

    /**
     * Code 2 returns GMU_PercentOfMinimumFontSize, while -1 or 3 throws IllegalArgumentException.
     */
    protected static GapMeasurementUnitEnum findByValue(int value) throws IllegalArgumentException
    {
        GapMeasurementUnitEnum[] gmues = GapMeasurementUnitEnum.values();
        for(int i=0; i<gmues.length; i++)
            if(gmues[i].value == value)
                return gmues[i];
        throw new IllegalArgumentException();
    }
}
