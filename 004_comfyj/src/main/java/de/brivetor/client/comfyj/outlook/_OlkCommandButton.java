package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook command button control; every accessor is a COM call and
 * reports failure as ComException.
 */
public interface _OlkCommandButton extends IDispatch {

    /**
     * Interface identifier used to query this interface from the control; it must match the type
     * library exactly or the query fails.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672DB-0000-0000-C000-000000000046}";



    /**
     * Accelerator is the caption's keyboard mnemonic, passed as a COM string.
     */
    public BStr getAccelerator()
        throws ComException;



    public void setAccelerator(BStr newValue)
        throws ComException;



    public VariantBool getAutoSize()
        throws ComException;



    /**
     * Setter arguments are COM wrapper types, so callers convert Java values before the call.
     */
    public void setAutoSize(VariantBool newValue)
        throws ComException;



    public BStr getCaption()
        throws ComException;



    public void setCaption(BStr newValue)
        throws ComException;



    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    /**
     * Font has no setter here; change it through the returned object.
     */
    public Font getFont()
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;



    public VariantBool getWordWrap()
        throws ComException;



    public void setWordWrap(VariantBool newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    public Picture getPicture()
        throws ComException;



    public void setPicture(Picture newValue)
        throws ComException;



    public OlPictureAlignment getPictureAlignment()
        throws ComException;



    public void setPictureAlignment(OlPictureAlignment newValue)
        throws ComException;



    /**
     * Controls whether the button shows a drop-down arrow.
     */
    public VariantBool getDisplayDropArrow()
        throws ComException;



    public void setDisplayDropArrow(VariantBool newValue)
        throws ComException;

}
