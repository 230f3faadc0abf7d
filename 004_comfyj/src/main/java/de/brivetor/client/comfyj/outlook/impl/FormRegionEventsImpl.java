/*
 * Wraps a COM event interface whose two members, Expanded and Close, are called by name through
 * IDispatch using the Automation helper, and neither call reads a result back.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.FormRegionEvents;

/**
 * Wraps COM automation object
 */
public class FormRegionEventsImpl extends IDispatchImpl implements FormRegionEvents
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{0006305B-0000-0000-C000-000000000046}";
    /**
     * Parsed once per class load and shared by all instances through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public FormRegionEventsImpl() {}

    protected FormRegionEventsImpl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public FormRegionEventsImpl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public FormRegionEventsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public FormRegionEventsImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps method <code>returnValue expanded(VariantBool* Cancel)</code>
     */
    public void expanded(VariantBool Cancel) {

        // Cancel goes into the argument array as the VariantBool object itself, without a Pointer
        // wrapper, as the only positional argument.
        Automation.invokeDispatch(this, "Expanded", new Parameter[] {Cancel}, void.class);
    }

    /**
     * Wraps method <code>returnValue close()</code>
     */
    public void close() {

        // Close takes no arguments, so an empty array is sent, and void.class means no result is
        // read.
        Automation.invokeDispatch(this, "Close", new Parameter[] {}, void.class);
    }

    /**
     * For internal use only
     */
    public IID getIID() {

        return _iid;
    }

    /**
     * For internal use only
     */
    public Object clone() {

        // The copy is built by handing this wrapper to a constructor, not by Object.clone field
        // copying.
        return new FormRegionEventsImpl(this);
    }

}
