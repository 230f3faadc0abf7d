package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Dispatch interface for the Outlook page control; it only selects which page type is shown.
 */
public interface _OlkPageControl extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672F8-0000-0000-C000-000000000046}";



    public OlPageType getPage()
        throws ComException;



    public void setPage(OlPageType newValue)
        throws ComException;
}
