/*
 * Declares the COM interface for a contact card. show opens the card with a style and position,
 * size and colour values given as Int32. close shuts the card.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface ContactCard extends _IMsoDispObj
{
    public static final java.lang.String INTERFACE_IDENTIFIER = "{000C03F1-0000-0000-C000-000000000046}";

    // -----------------------------------------------------------
    // Methods
    // -----------------------------------------------------------

    public void close() throws ComException;

    public void show(MsoContactCardStyle style, com.jniwrapper.Int32 left, com.jniwrapper.Int32 top, com.jniwrapper.Int32 size, com.jniwrapper.Int32 borderColor, com.jniwrapper.Int32 shadowColor, VariantBool showExtendedSubMenu) throws ComException;

    /**
     * Same as the seven-argument show but without showExtendedSubMenu.
     */
    public void show(MsoContactCardStyle style, com.jniwrapper.Int32 left, com.jniwrapper.Int32 top, com.jniwrapper.Int32 size, com.jniwrapper.Int32 borderColor, com.jniwrapper.Int32 shadowColor) throws ComException;

}
