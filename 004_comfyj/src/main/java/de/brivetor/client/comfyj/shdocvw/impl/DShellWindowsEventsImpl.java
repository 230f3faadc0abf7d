/*
 * Lets Java code raise two window events of one dispatch interface on a COM object, each by
 * calling Automation.invokeDispatch on this wrapper with the event name and a single cookie
 * argument and expecting no result. getIID reports the interface identifier held in _iid.
 */
package de.brivetor.client.comfyj.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.shdocvw.DShellWindowsEvents;

public class DShellWindowsEventsImpl extends IDispatchImpl implements DShellWindowsEvents
{
    public static final String INTERFACE_IDENTIFIER = "{FE4106E0-399A-11D0-A48C-00A0C90A8F39}";
    /**
     * Parsed once at class load from the same GUID text as INTERFACE_IDENTIFIER.
     */
    private static final IID _iid = IID.create("{FE4106E0-399A-11D0-A48C-00A0C90A8F39}");

    public DShellWindowsEventsImpl()
    {
    }

    protected DShellWindowsEventsImpl(IUnknownImpl v)
        throws ComException
    {
        super(v);
    }

    public DShellWindowsEventsImpl(IUnknown v)
        throws ComException
    {
        super(v);
    }

    public DShellWindowsEventsImpl(CLSID clsid, ClsCtx ctx)
        throws ComException
    {
        super(clsid, ctx);
    }

    public DShellWindowsEventsImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx ctx)
        throws ComException
    {
        super(clsid, controllingUnknown, ctx);
    }

    /**
     * Passes lCookie as the only argument, with no null check, so a null cookie is placed in the
     * array as is.
     */
    public void windowRegistered(Int32 lCookie)
    {
        Automation.invokeDispatch(
            this,
            "WindowRegistered",
            new Parameter[]{lCookie},
            Void.TYPE);
    }

    /**
     * Same call shape as windowRegistered, differing only in the dispatched name "WindowRevoked".
     */
    public void windowRevoked(Int32 lCookie)
    {
        Automation.invokeDispatch(
            this,
            "WindowRevoked",
            new Parameter[]{lCookie},
            Void.TYPE);
    }

    public IID getIID()
    {
        return _iid;
    }

    public Object clone()
    {
        return new DShellWindowsEventsImpl(this);
    }

}
