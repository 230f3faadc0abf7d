package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook date control; calls cross into COM and may throw
 * ComException.
 */
public interface _OlkDateControl extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672FA-0000-0000-C000-000000000046}";



    /**
     * Opens the date picker drop-down through a COM method call rather than a property.
     */
    public void dropDown()
        throws ComException;



    public VariantBool getAutoSize()
        throws ComException;



    public void setAutoSize(VariantBool newValue)
        throws ComException;



    public VariantBool getAutoWordSelect()
        throws ComException;



    public void setAutoWordSelect(VariantBool newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    public OlBackStyle getBackStyle()
        throws ComException;



    public void setBackStyle(OlBackStyle newValue)
        throws ComException;



    /**
     * Date and Text and Value expose the same selection in different COM types; setting one can
     * change what the others return.
     */
    public Date getDate()
        throws ComException;



    public void setDate(Date newValue)
        throws ComException;



    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    /**
     * Decides what is selected when focus enters the field.
     */
    public OlEnterFieldBehavior getEnterFieldBehavior()
        throws ComException;



    public void setEnterFieldBehavior(OlEnterFieldBehavior newValue)
        throws ComException;



    /**
     * Font is read-only here; change its properties on the returned object.
     */
    public Font getFont()
        throws ComException;



    public OLE_COLOR getForeColor()
        throws ComException;



    public void setForeColor(OLE_COLOR newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getHideSelection()
        throws ComException;



    public void setHideSelection(VariantBool newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getLocked()
        throws ComException;



    public void setLocked(VariantBool newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getShowNoneButton()
        throws ComException;



    /**
     * Controls whether a button for clearing the date is shown.
     */
    public void setShowNoneButton(VariantBool newValue)
        throws ComException;



    public BStr getText()
        throws ComException;



    public void setText(BStr newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    /**
     * Value is a Variant, so the caller must check its runtime type before reading it.
     */
    public Variant getValue()
        throws ComException;



    public void setValue(Variant newValue)
        throws ComException;

}
