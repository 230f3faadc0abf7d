/*
 * Maps HTML format versions to int codes 0 to 2 in declaration order, and findByValue does the
 * reverse lookup.
 */
package com.mitavik.FREngine;

/**
*@brief DTD mode
*/
public enum HTMLFormatModeEnum 
{
    /** 
    *@brief
    * 3.2 
    */
    HFM_Format32(0),
    /** 
    *@brief
    * 4.0 
    */
    HFM_Format40(1),
    /** 
    *@brief
    * 5.0 
    */
    HFM_Format50(2);
    
    public int getValue() { return this.value; }
    private final int value;
    HTMLFormatModeEnum(int value) { this.value = value; }

    /**
     * Codes are positions, not version numbers, so findByValue(1) returns HFM_Format40 and
     * findByValue(40) throws IllegalArgumentException.
     */
    protected static HTMLFormatModeEnum findByValue(int value) throws IllegalArgumentException
    {
        HTMLFormatModeEnum[] htmlfmes = HTMLFormatModeEnum.values();
        for(int i=0; i<htmlfmes.length; i++)
            if(htmlfmes[i].value == value)
                return htmlfmes[i];
        throw new IllegalArgumentException();
    }
}
