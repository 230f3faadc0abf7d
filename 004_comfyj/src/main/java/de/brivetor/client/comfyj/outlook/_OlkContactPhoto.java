package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook contact photo control; it exposes only enabled state and
 * mouse pointer settings.
 */
public interface _OlkContactPhoto extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672EB-0000-0000-C000-000000000046}";


    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;



    /**
     * Pointer shape is an OlMousePointer value; a custom pointer also needs a MouseIcon picture.
     */
    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;

}
