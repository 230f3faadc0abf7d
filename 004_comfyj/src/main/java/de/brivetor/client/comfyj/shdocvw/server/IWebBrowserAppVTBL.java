/*
 * Extends the IWebBrowser callback table with twenty entries, appended after the inherited slots
 * in the listed order, each returning an HResult. Most entries come as getter and setter pairs. A
 * getter takes one writable Pointer, marked by index 0, and the matching setter takes the same
 * type by value. The remaining entries cover quitting, coordinate conversion and named property
 * access.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int64;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * IWebBrowser2VTBL extends this class, so the position of every entry here also fixes where that
 * subclass's methods begin.
 */
public class IWebBrowserAppVTBL extends IWebBrowserVTBL
{
    public IWebBrowserAppVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Lets IWebBrowserVTBL register its slots first, so quit and the entries after it are
        // appended behind them.
        super(coClassMetaInfo);
        // clientToWindow takes two Pointer(Int) arguments with no trailing index, unlike the
        // single-pointer getters. putProperty passes a BStr name and a Variant by value.
        // getProperty reads by BStr name, and its index 1 selects the Pointer(Variant). getHWND
        // writes through a Pointer(Int64), a 64-bit slot. The toolbar pair uses Int, while the
        // status bar, menu bar, visible and full-screen pairs use VariantBool. Name, full name,
        // path and status text travel as BStr.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "quit", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "clientToWindow", new HResult(), new Parameter[]
                {
                    new Pointer(new Int()), new Pointer(new Int())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "putProperty", new HResult(), new Parameter[]
                {
                    new BStr(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getProperty", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer(new Variant())
                }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[]
                {
                    new Pointer(new BStr())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getHWND", new HResult(), new Parameter[]
                {
                    new Pointer(new Int64())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFullName", new HResult(), new Parameter[]
                {
                    new Pointer(new BStr())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getPath", new HResult(), new Parameter[]
                {
                    new Pointer(new BStr())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getStatusBar", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setStatusBar", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getStatusText", new HResult(), new Parameter[]
                {
                    new Pointer(new BStr())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setStatusText", new HResult(), new Parameter[]
                {
                    new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getToolBar", new HResult(), new Parameter[]
                {
                    new Pointer(new Int())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setToolBar", new HResult(), new Parameter[]
                {
                    new Int()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getMenuBar", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setMenuBar", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFullScreen", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFullScreen", new HResult(), new Parameter[]
                {
                    new VariantBool()
                })
        });
    }
}
