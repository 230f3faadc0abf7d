/*
 * Wraps a COM event interface that repeats the Activate, Deactivate and Close members and adds
 * maximize, minimize, move, size, page-change and attachment-selection events. Every call goes
 * through IDispatch by member name with the Automation helper. The four Before events and
 * PageChange send their single argument by reference through a Pointer, while the rest send no
 * arguments. No result is read from any call.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.InspectorEvents_10;

/**
 * Wraps COM automation object
 */
public class InspectorEvents_10Impl extends IDispatchImpl implements InspectorEvents_10
{

    /**
     * Identifies interface
     */
    public final static String INTERFACE_IDENTIFIER = "{0006302A-0000-0000-C000-000000000046}";
    /**
     * Parsed once when the class loads and shared by all instances through getIID.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public InspectorEvents_10Impl() {}

    protected InspectorEvents_10Impl(IUnknownImpl iUnknownImpl) throws ComException {super(iUnknownImpl);}

    public InspectorEvents_10Impl(IUnknown iUnknown) throws ComException {super(iUnknown);}

    public InspectorEvents_10Impl(CLSID clsid, ClsCtx clsCtx) throws ComException {super(clsid, clsCtx);}

    public InspectorEvents_10Impl(CLSID clsid, IUnknownImpl iUnknownImpl, ClsCtx clsCtx) throws ComException {super(clsid, iUnknownImpl, clsCtx);}

    /**
     * Wraps method <code>returnValue activate()</code>
     */
    public void activate() throws ComException {

        // No arguments and void.class, so the call only triggers the member and reads nothing
        // back; Deactivate and Close follow the same pattern.
        Automation.invokeDispatch(this, "Activate", new Parameter[] {}, void.class);
    }

    /**
     * Wraps method <code>returnValue deactivate()</code>
     */
    public void deactivate() throws ComException {

        Automation.invokeDispatch(this, "Deactivate", new Parameter[] {}, void.class);
    }

    /**
     * Wraps method <code>returnValue close()</code>
     */
    public void close() throws ComException {

        Automation.invokeDispatch(this, "Close", new Parameter[] {}, void.class);
    }

    /**
     * Wraps method <code>returnValue beforeMaximize(VariantBool* Cancel)</code>
     */
    public void beforeMaximize(VariantBool Cancel) throws ComException {

        // Cancel is wrapped in a Pointer so it is sent by reference, matching the VariantBool*
        // signature; a null Cancel becomes PTR_NULL, a null pointer, instead of a Pointer around
        // nothing. BeforeMinimize, BeforeMove and BeforeSize build their argument the same way.
        Automation.invokeDispatch(this, "BeforeMaximize", new Parameter[] {Cancel == null? PTR_NULL : new Pointer(Cancel)}, void.class);
    }

    /**
     * Wraps method <code>returnValue beforeMinimize(VariantBool* Cancel)</code>
     */
    public void beforeMinimize(VariantBool Cancel) throws ComException {

        Automation.invokeDispatch(this, "BeforeMinimize", new Parameter[] {Cancel == null? PTR_NULL : new Pointer(Cancel)}, void.class);
    }

    /**
     * Wraps method <code>returnValue beforeMove(VariantBool* Cancel)</code>
     */
    public void beforeMove(VariantBool Cancel) throws ComException {

        Automation.invokeDispatch(this, "BeforeMove", new Parameter[] {Cancel == null? PTR_NULL : new Pointer(Cancel)}, void.class);
    }

    /**
     * Wraps method <code>returnValue beforeSize(VariantBool* Cancel)</code>
     */
    public void beforeSize(VariantBool Cancel) throws ComException {

        Automation.invokeDispatch(this, "BeforeSize", new Parameter[] {Cancel == null? PTR_NULL : new Pointer(Cancel)}, void.class);
    }

    /**
     * Wraps method <code>returnValue pageChange(BStr* ActivePageName)</code>
     */
    public void pageChange(BStr ActivePageName) {

        // ActivePageName is also sent by reference as a pointer to a BStr, with null mapped to
        // PTR_NULL.
        Automation.invokeDispatch(this, "PageChange", new Parameter[] {ActivePageName == null? PTR_NULL : new Pointer(ActivePageName)}, void.class);
    }

    /**
     * Wraps method <code>returnValue attachmentSelectionChange()</code>
     */
    public void attachmentSelectionChange() throws ComException {

        // Takes no arguments, so an empty array is dispatched.
        Automation.invokeDispatch(this, "AttachmentSelectionChange", new Parameter[] {}, void.class);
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

        // The copy is a new wrapper built by passing this instance to a constructor.
        return new InspectorEvents_10Impl(this);
    }

}
