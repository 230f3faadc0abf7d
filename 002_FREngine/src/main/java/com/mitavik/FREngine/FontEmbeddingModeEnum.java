/*
 * Pairs each font embedding mode with an int code from 0 to 4, and findByValue maps a code back to
 * its constant.
 */
package com.mitavik.FREngine;

/**
*@brief Font embedding mode
*/
public enum FontEmbeddingModeEnum 
{
    FEM_Embed(0),
    FEM_DontEmbed(1),
    FEM_Auto(2),
    FEM_EmbedFullWhenNeeded(3),
    FEM_EmbedSubsetWhenNeeded(4);
    
    public int getValue() { return this.value; }
    private final int value;
    FontEmbeddingModeEnum(int value) { this.value = value; }

    /**
     * Checks codes in declaration order, so 3 yields FEM_EmbedFullWhenNeeded and 5 throws
     * IllegalArgumentException.
     */
    protected static FontEmbeddingModeEnum findByValue(int value) throws IllegalArgumentException
    {
        FontEmbeddingModeEnum[] femes = FontEmbeddingModeEnum.values();
        for(int i=0; i<femes.length; i++)
            if(femes[i].value == value)
                return femes[i];
        throw new IllegalArgumentException();
    }
}
