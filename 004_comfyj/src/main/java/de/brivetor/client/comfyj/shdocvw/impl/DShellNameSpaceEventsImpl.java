/*
 * Lets Java code raise the named events of one dispatch interface on a COM object: each event
 * method calls Automation.invokeDispatch on this wrapper with the event's name and its arguments,
 * expecting no result. The constructors only forward to IDispatchImpl, and getIID reports the
 * interface the wrapper stands for.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.DShellNameSpaceEvents;

public class DShellNameSpaceEventsImpl extends IDispatchImpl implements DShellNameSpaceEvents
{
    /**
     * Same GUID text as _iid; changing one without the other would make getIID disagree with this
     * constant.
     */
    public static final String INTERFACE_IDENTIFIER = "{55136806-B2DE-11D1-B9F2-00A0C98BC547}";
    private static final IID _iid = IID.create("{55136806-B2DE-11D1-B9F2-00A0C98BC547}");

    public DShellNameSpaceEventsImpl()
    {
    }

    protected DShellNameSpaceEventsImpl(IUnknownImpl v)
        throws ComException
    {
        super(v);
    }

    public DShellNameSpaceEventsImpl(IUnknown v)
        throws ComException
    {
        super(v);
    }

    public DShellNameSpaceEventsImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
    {
        super(clsid, ctx);
    }

    public DShellNameSpaceEventsImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx ctx)
        throws ComException
    {
        super(clsid, controllingUnknown, ctx);
    }

    public void favoritesSelectionChange(Int32 cItems, Int32 hItem, BStr strName,
                                                BStr strUrl, Int32 cVisits, BStr strDate,
                                                Int32 fAvailableOffLine)
    {
        // Dispatches by name, passing the seven arguments in declared order; a null BStr is
        // replaced by Parameter.PTR_NULL so a null pointer is sent instead of a Java null, while
        // the Int32 arguments are passed as given.
        Automation.invokeDispatch(
            this,
            "FavoritesSelectionChange",
            new Parameter[]{
            cItems,
            hItem,
            (strName == null) ? Parameter.PTR_NULL : strName,
            (strUrl == null) ? Parameter.PTR_NULL : strUrl,
            cVisits,
            (strDate == null) ? Parameter.PTR_NULL : strDate,
            fAvailableOffLine},
            Void.TYPE);
    }

    /**
     * Sends the event with an empty argument array; Void.TYPE tells invokeDispatch that no return
     * value is read.
     */
    public void selectionChange()
    {
        Automation.invokeDispatch(
            this,
            "SelectionChange",
            new Parameter[]{},
            Void.TYPE);
    }

    public void doubleClick()
    {
        Automation.invokeDispatch(
            this,
            "DoubleClick",
            new Parameter[]{},
            Void.TYPE);
    }

    public void initialized()
    {
        Automation.invokeDispatch(
            this,
            "Initialized",
            new Parameter[]{},
            Void.TYPE);
    }

    public IID getIID()
    {
        return _iid;
    }

    /**
     * Copies through the protected constructor, which forwards this wrapper to IDispatchImpl.
     */
    public Object clone()
    {
        return new DShellNameSpaceEventsImpl(this);
    }

}
