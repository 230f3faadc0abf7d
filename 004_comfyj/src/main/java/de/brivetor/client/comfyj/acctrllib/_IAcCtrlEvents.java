package de.brivetor.client.comfyj.acctrllib;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;

/**
 * _IAcCtrlEvents COM Interface.
 * <p>
 * This interface wraps the _IAcCtrlEvents COM interface.
 *
 */
public interface _IAcCtrlEvents
        extends IDispatch
{
    /**
     * _IAcCtrlEvents interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{89284B78-F995-43D5-B52D-058615D6C833}"; //$NON-NLS-1$

    /**
     * Dispatch ID of the <i>OnFileResolve</i> event.
     */
    public final static int DISPID_onFileResolve = 2;

    /**
     * Event wrapper for the <i>OnFileResolve</i> method.
     *
     * @param acctrlFileResolveArgs acctrl file resolve args
     * @param threeDViewArgs 3d view args
     * @param templateFileResolveArgs template file resolve args
     * @param style style
     */
    void onFileResolve(BStr acctrlFileResolveArgs, BStr threeDViewArgs, BStr templateFileResolveArgs, Int32 style);

    /**
     * Dispatch ID of the <i>OnImageResolve</i> event.
     */
    public final static int DISPID_onImageResolve = 3;

    /**
     * Event wrapper for the <i>OnImageResolve</i> method.
     *
     * @param acctrlImageResolveArgs acctrl image resolve args
     * @param templateImageResolveArgs template image resolve args
     * @param result result, passed by reference
     * @param n n
     */
    void onImageResolve(BStr acctrlImageResolveArgs, BStr templateImageResolveArgs, BStr result, Int32 n);
}
