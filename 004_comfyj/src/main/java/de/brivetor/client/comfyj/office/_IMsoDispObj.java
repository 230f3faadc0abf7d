package de.brivetor.client.comfyj.office;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * 
 * Wrapper interface for COM interface "_IMsoDispObj".<P>
 * 
 *         IID: {000C0300-0000-0000-C000-000000000046}
 */
public interface _IMsoDispObj extends IDispatch
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0300-0000-0000-C000-000000000046}";

    // COM methods

    public IDispatch getApplication() throws ComException;

    /**
     * Returned as a raw Int32; this interface does not map the value to any named constant.
     */
    public Int32 getCreator() throws ComException;
}
