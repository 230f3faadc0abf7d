/*
 * Assigns the four HTML synthesis modes int codes 0 to 3, from plain text up to exact copy, and
 * findByValue reverses the mapping.
 */
package com.mitavik.FREngine;

public enum HTMLSynthesisModeEnum 
{
    HSM_PlainText(0),
    HSM_FormattedStream(1),
    HSM_FlexibleLayout(2),
    HSM_ExactCopy(3);
    
    public int getValue() { return this.value; }
    private final int value;
    HTMLSynthesisModeEnum(int value) { this.value = value; }

    /**
     * Code 3 finds HSM_ExactCopy, and any code outside 0 to 3 throws IllegalArgumentException.
     */
    protected static HTMLSynthesisModeEnum findByValue(int value) throws IllegalArgumentException
    {
        HTMLSynthesisModeEnum[] htmlsmes = HTMLSynthesisModeEnum.values();
        for(int i=0; i<htmlsmes.length; i++)
            if(htmlsmes[i].value == value)
                return htmlsmes[i];
        throw new IllegalArgumentException();
    }
}
