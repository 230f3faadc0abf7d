/*
 * Builds the base callback table of the IShellUIHelper chain on top of IDispatchVTBL, so
 * IDispatch's slots come before any helper method. Thirteen entries are appended in the listed
 * order, each returning an HResult. Optional or untyped inputs arrive as Pointer.Const(Variant)
 * references, while strings pass by value as BStr. Two entries return data through a writable
 * Pointer picked out by a trailing index.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Subclasses IShellUIHelper3VTBL onward build on this table, so removing or reordering its entries
 * shifts the position of every method they add.
 */
public class IShellUIHelperVTBL extends IDispatchVTBL
{
    public IShellUIHelperVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // Registers the IDispatch slots before any helper method, which is what places these
        // thirteen entries after them.
        super(coClassMetaInfo);
        // isSubscribed takes a BStr and a Pointer(VariantBool), and its trailing 1 selects that
        // second, writable argument. showBrowserUI takes BStr, Pointer.Const(Variant) and
        // Pointer(Variant), and its 2 selects the third. addDesktopComponent takes two BStr
        // followed by four read-only Variant references. importExportFavorites takes a VariantBool
        // then a BStr, both by value.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "resetFirstBootMode", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "resetSafeMode", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "refreshOfflineDesktop", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "addFavorite", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "addChannel", new HResult(), new Parameter[]
                {
                    new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "addDesktopComponent", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant()), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "isSubscribed", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer(new VariantBool())
                }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "navigateAndFind", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "importExportFavorites", new HResult(), new Parameter[]
                {
                    new VariantBool(), new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "autoCompleteSaveForm", new HResult(), new Parameter[]
                {
                    new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "autoScan", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "autoCompleteAttach", new HResult(), new Parameter[]
                {
                    new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "showBrowserUI", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer.Const(new Variant()), new Pointer(new Variant())
                }, 2)
        });
    }
}
