package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook frame header control; all members are COM property calls.
 */
public interface _OlkFrameHeader extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{00067352-0000-0000-C000-000000000046}";



    /**
     * Caption alignment uses the OlAlignment enumeration wrapper.
     */
    public OlAlignment getAlignment()
        throws ComException;



    public void setAlignment(OlAlignment newValue)
        throws ComException;



    public BStr getCaption()
        throws ComException;



    public void setCaption(BStr newValue)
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



    /**
       Returns "true"/"false"
	*/

    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    /**
     * A custom pointer shape also needs a MouseIcon picture.
     */
    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;

}
