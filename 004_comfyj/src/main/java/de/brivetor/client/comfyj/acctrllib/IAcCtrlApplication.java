package de.brivetor.client.comfyj.acctrllib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

/**
 * IAcCtrlApplication COM Interface.
 * <p>
 * This interface wraps the IAcCtrlApplication COM interface.
 *
 */
public interface IAcCtrlApplication
        extends IDispatch
{
    /**
     * IAcCtrlApplication interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{0DF7EE11-3826-11D5-96EB-001083341C20}"; //$NON-NLS-1$

    /**
     * Wrapper for the <i>CreateInstanceOnServer</i> method.
     *
     * @param progID progID
     * @return the method call result.
     * @throws ComException on error
     */
    IDispatch createInstanceOnServer(BStr progID) throws ComException;

    /**
     * Wrapper for the <i>SetMultiUse</i> method.
     *
     * @throws ComException on error
     */
    void setMultiUse() throws ComException;
}
