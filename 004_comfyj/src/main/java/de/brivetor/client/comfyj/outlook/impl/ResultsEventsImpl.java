/*
 * Forwards Outlook Results collection events to a dispatch object by member name, using
 * Automation.invokeDispatch with no return value. ItemAdd and ItemChange pass the item cast to
 * Parameter, or PTR_NULL when it is null. ItemRemove sends no arguments, and no state is kept
 * besides the wrapped object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.ResultsEvents;

public class ResultsEventsImpl extends IDispatchImpl implements ResultsEvents {
    public static final String INTERFACE_IDENTIFIER = "{0006300D-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public ResultsEventsImpl() {
    }

    protected ResultsEventsImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public ResultsEventsImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public ResultsEventsImpl(CLSID classID, ClsCtx clsCtx) throws ComException {
        super(classID, clsCtx);
    }

    public ResultsEventsImpl(CLSID classID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(classID, unknown, clsCtx);
    }

    /**
     * The IDispatch must also be a Parameter or the cast fails before any COM call; the same holds
     * for itemChange.
     */
    public void itemAdd(IDispatch Item) {
        Automation.invokeDispatch(
            this,"ItemAdd",
            new Parameter[] {
            	Item == null ? PTR_NULL : (Parameter) Item
            }, void.class);
    }

    public void itemChange(IDispatch Item) {
        Automation.invokeDispatch(
            this,"ItemChange",
            new Parameter[] {
            	Item == null ? PTR_NULL : (Parameter) Item
            }, void.class);
    }

    /**
     * Carries no item, so an empty argument array is sent.
     */
    public void itemRemove() {
        Automation.invokeDispatch(this,"ItemRemove", new Parameter[] {}, void.class);
    }

    public IID getIID() {
        return _iid;
    }

    public Object clone() {
        return new ResultsEventsImpl(this);
    }
}
