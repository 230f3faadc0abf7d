/*
 * Gives typed access to one COM class: create starts a new instance through its class ID and
 * returns it as an IWebBrowser, while queryInterface wraps an existing COM object under the same
 * interface.
 */
package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IWebBrowserImpl;

public class WebBrowser_V1 extends CoClass 
{

    public WebBrowser_V1()
    {
    }

    public WebBrowser_V1(WebBrowser_V1 v)
    {
        super(v);
    }

    public static IWebBrowser create(ClsCtx ctx)
        throws ComException
    {
        IWebBrowserImpl entries = new IWebBrowserImpl(CLASS_ID, ctx);
        OleFunctions.oleRun(entries);
        return entries;
    }

    public static IWebBrowser queryInterface(IUnknown obj)
        throws ComException
    {
        IWebBrowserImpl entries = new IWebBrowserImpl();
        obj.queryInterface(entries.getIID(), entries);
        return entries;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    /**
     * Copies through the copy constructor, which forwards this object to CoClass; getCLSID on the
     * copy still returns the shared static CLASS_ID.
     */
    public Object clone()
    {
        return new WebBrowser_V1(this);
    }

    public static final CLSID CLASS_ID = CLSID.create("{EAB22AC3-30C1-11CF-A7EB-0000C05BAE0B}");
}
