package de.brivetor.client.comfyj.office;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;

/**
 * 
 * Wrapper interface for COM interface "_CommandBarsEvents".<P>
 * 
 *         IID: {000C0352-0000-0000-C000-000000000046}
 */
public interface _CommandBarsEvents extends IDispatch
{

    /**
     * Interface identifier.
     */
    public final static String INTERFACE_IDENTIFIER = "{000C0352-0000-0000-C000-000000000046}";

    /**
     * Dispatch identifier of the onUpdate event; a handler is matched to it by this number, not by
     * its name.
     */
    public final static int DISPID_onUpdate = 1;

    /**
     * Dispatch identifier of release_; it has to match the COM type library exactly, or dispatch
     * calls reach the wrong member.
     */
    public final static int DISPID_release_ = 1610612738;

    // COM methods

    public UInt32 release_();

    /**
     * Event callback; a handler implements it to be notified when the command bars update.
     */
    public void onUpdate();
}
