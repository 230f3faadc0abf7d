package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook label control; every accessor is a COM call that may throw
 * ComException.
 */
public interface _OlkLabel extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672D9-0000-0000-C000-000000000046}";



    /**
     * Accelerator is the caption's keyboard mnemonic, passed as a COM string.
     */
    public BStr getAccelerator()
        throws ComException;



    public void setAccelerator(BStr newValue)
        throws ComException;



    /**
     * With AutoSize on, the label resizes to its caption, so set the caption first.
     */
    public VariantBool getAutoSize()
        throws ComException;



    public void setAutoSize(VariantBool newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    public OlBackStyle getBackStyle()
        throws ComException;



    public void setBackStyle(OlBackStyle newValue)
        throws ComException;



    public OlBorderStyle getBorderStyle()
        throws ComException;



    public void setBorderStyle(OlBorderStyle newValue)
        throws ComException;



    public BStr getCaption()
        throws ComException;



    public void setCaption(BStr newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    /**
     * Font has no setter; change it through the returned object.
     */
    public Font getFont()
        throws ComException;



    public OLE_COLOR getForeColor()
        throws ComException;



    public void setForeColor(OLE_COLOR newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getWordWrap()
        throws ComException;



    public void setWordWrap(VariantBool newValue)
        throws ComException;



    /**
     * Value is a Variant, so the caller must check its runtime type before reading it.
     */
    public Variant getValue()
        throws ComException;



    public void setValue(Variant newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getUseHeaderColor()
        throws ComException;



    /**
     * Controls whether the label uses the header color instead of its own colors.
     */
    public void setUseHeaderColor(VariantBool newValue)
        throws ComException;

}
