/*
 * Extends the IWebBrowserApp callback table with nineteen entries, appended after the inherited
 * slots in the listed order, each returning an HResult. Besides the automation types, the
 * signatures use OLE command types and the tagREADYSTATE type from this project's shdocvw package.
 * Most entries form getter and setter pairs. Each getter takes a single writable Pointer, marked
 * by index 0. Each setter takes the same type by value.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdFlags;
import com.jniwrapper.win32.ole.types.OleCmdID;

import de.brivetor.client.comfyj.shdocvw.tagREADYSTATE;

/**
 * Sits below IWebBrowserAppVTBL, so its entries follow that table's methods and the methods of
 * IWebBrowserVTBL beneath it.
 */
public class IWebBrowser2VTBL extends IWebBrowserAppVTBL
{
    public IWebBrowser2VTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // The inherited slots must be registered before addMembers, otherwise navigate2 and the
        // entries after it would not follow the IWebBrowserApp methods.
        super(coClassMetaInfo);
        // navigate2 takes five read-only Variant references. showBrowserBar takes three read-only
        // Variant references. queryStatusWB takes an OleCmdID and a Pointer(OleCmdFlags), with
        // index 1 selecting that second argument. execWB takes OleCmdID, OleCmdExecOpt, a
        // read-only Variant and a writable Pointer(Variant), but it carries no trailing index.
        // getReadyState writes a tagREADYSTATE through its index-0 pointer. The paired getters and
        // setters, from offline through resizable, all use VariantBool.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "navigate2", new HResult(), new Parameter[]
                {
                    new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "queryStatusWB", new HResult(), new Parameter[]
                {
                    new OleCmdID(), new Pointer(new OleCmdFlags())
                }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "execWB", new HResult(), new Parameter[]
                {
                    new OleCmdID(), new OleCmdExecOpt(), new Pointer.Const(new Variant()), new Pointer(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "showBrowserBar", new HResult(), new Parameter[]
                {
                    new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getReadyState", new HResult(), new Parameter[]
                {
                    new Pointer(new tagREADYSTATE())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getOffline", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setOffline", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSilent", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSilent", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRegisterAsBrowser", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setRegisterAsBrowser", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getRegisterAsDropTarget", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setRegisterAsDropTarget", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getTheaterMode", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setTheaterMode", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAddressBar", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setAddressBar", new HResult(), new Parameter[]
                {
                    new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getResizable", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setResizable", new HResult(), new Parameter[]
                {
                    new VariantBool()
                })
        });
    }
}
