/*
 * Wraps a three-member COM event interface, Activate, Deactivate and Close, and each Java method
 * invokes the matching member by name through IDispatch with no arguments and no result.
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

import de.brivetor.client.comfyj.outlook.InspectorEvents;

/**
 * Wraps COM automation object
 */
public class InspectorEventsImpl extends IDispatchImpl implements InspectorEvents
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{0006307D-0000-0000-C000-000000000046}";
    /**
     * The identifier is parsed into an IID once and returned unchanged by getIID for every
     * instance.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public InspectorEventsImpl() {}

    protected InspectorEventsImpl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public InspectorEventsImpl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public InspectorEventsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public InspectorEventsImpl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps method <code>returnValue activate()</code>
     */
    public void activate() {

        // The member name string is resolved when the call is made, so it must match the COM
        // member exactly; nothing is checked at compile time.
        Automation.invokeDispatch(this, "Activate", new Parameter[] {}, void.class);
    }

    /**
     * Wraps method <code>returnValue deactivate()</code>
     */
    public void deactivate() {

        Automation.invokeDispatch(this, "Deactivate", new Parameter[] {}, void.class);
    }

    /**
     * Wraps method <code>returnValue close()</code>
     */
    public void close() {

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

        // Creates the copy by passing this wrapper to a constructor rather than through
        // Object.clone.
        return new InspectorEventsImpl(this);
    }

}
