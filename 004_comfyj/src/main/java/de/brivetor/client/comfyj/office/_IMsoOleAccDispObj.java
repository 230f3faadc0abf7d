package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * 
 * Wrapper interface for COM interface "_IMsoOleAccDispObj".<P>
 * 
 *         IID: {000C0301-0000-0000-C000-000000000046}
 */
public interface _IMsoOleAccDispObj extends IAccessible
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0301-0000-0000-C000-000000000046}";

    // COM methods

    public IDispatch getApplication() throws ComException;

    /**
     * Returned as a raw Int32, in the same way as on _IMsoDispObj.
     */
    public Int32 getCreator() throws ComException;
}
