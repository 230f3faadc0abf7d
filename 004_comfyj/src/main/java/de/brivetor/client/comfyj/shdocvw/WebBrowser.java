/*
 * Gives typed access to one COM class: create starts a new instance through its class ID and
 * returns it as an IWebBrowser2, while queryInterface wraps an existing COM object under the same
 * interface.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IWebBrowser2Impl;

public class WebBrowser extends CoClass 
{

    public WebBrowser()
    {
    }

    public WebBrowser(WebBrowser v)
    {
        super(v);
    }

    public static IWebBrowser2 create(ClsCtx ctx)
        throws ComException
    {
        IWebBrowser2Impl entries = new IWebBrowser2Impl(CLASS_ID, ctx);
        OleFunctions.oleRun(entries);
        return entries;
    }

    /**
     * Starts from an empty IWebBrowser2Impl and lets obj fill it by asking for that wrapper's IID;
     * any ComException from obj.queryInterface propagates.
     */
    public static IWebBrowser2 queryInterface(IUnknown obj)
        throws ComException
    {
        IWebBrowser2Impl entries = new IWebBrowser2Impl();
        obj.queryInterface(entries.getIID(), entries);
        return entries;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new WebBrowser(this);
    }

    public static final CLSID CLASS_ID = CLSID.create("{8856F961-340A-11D0-A96B-00C04FD705A2}");
}
