package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook sender photo control.
 */
public interface _OlkSenderPhoto extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{00067355-0000-0000-C000-000000000046}";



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



    /**
       read-only
     */
    public Int32 getPreferredWidth()
        throws ComException;



    /**
       read-only
     */
    public Int32 getPreferredHeight()
        throws ComException;

}
