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
 * Dispatch interface for the Outlook option button control; all members are COM calls.
 */
public interface _OlkOptionButton extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672DC-0000-0000-C000-000000000046}";



    public BStr getAccelerator()
        throws ComException;



    public void setAccelerator(BStr newValue)
        throws ComException;



    /**
     * Alignment sets where the caption sits relative to the button.
     */
    public OlAlignment getAlignment()
        throws ComException;



    public void setAlignment(OlAlignment newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    public OlBackStyle getBackStyle()
        throws ComException;



    public void setBackStyle(OlBackStyle newValue)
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



    public Font getFont()
        throws ComException;



    public OLE_COLOR getForeColor()
        throws ComException;



    public void setForeColor(OLE_COLOR newValue)
        throws ComException;



    /**
     * Buttons that share a group name exclude one another, so selecting one clears the rest.
     */
    public BStr getGroupName()
        throws ComException;



    public void setGroupName(BStr newValue)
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
     * Value is a Variant holding the checked state; check its runtime type before reading it.
     */
    public Variant getValue()
        throws ComException;



    public void setValue(Variant newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getWordWrap()
        throws ComException;



    public void setWordWrap(VariantBool newValue)
        throws ComException;

}
