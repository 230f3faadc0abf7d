/*
 * Wraps a COM event interface with one member, NewInspector, which is invoked by name through
 * IDispatch with the given inspector as its only argument.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.InspectorsEvents;
import de.brivetor.client.comfyj.outlook._Inspector;

/**
 * Wraps COM automation object
 */
public class InspectorsEventsImpl extends IDispatchImpl implements InspectorsEvents
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{00063079-0000-0000-C000-000000000046}";
    /**
     * Parsed once and shared by every instance through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public InspectorsEventsImpl() {}

    protected InspectorsEventsImpl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public InspectorsEventsImpl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public InspectorsEventsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public InspectorsEventsImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps method <code>returnValue newInspector(_Inspector* Inspector)</code>
     */
    public void newInspector(_Inspector Inspector) {

        // _Inspector is an interface type, so a non-null value is cast to Parameter before it goes
        // into the array; an implementation that is not a Parameter fails with ClassCastException.
        // A null inspector is sent as PTR_NULL.
        Automation.invokeDispatch(this, "NewInspector", new Parameter[] {Inspector == null? PTR_NULL : (Parameter) Inspector}, void.class);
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

        // The copy is built by passing this wrapper to a constructor rather than through
        // Object.clone.
        return new InspectorsEventsImpl(this);
    }

}
