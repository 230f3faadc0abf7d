/*
 * Builds the native callback table for a COM interface that extends IShellUIHelper3. The
 * superclass constructor registers the inherited methods first, then eighteen more entries are
 * appended. Each entry pairs a method name with an HResult return type and the native types of its
 * arguments, in call order. When an entry has a trailing number, that number is the zero-based
 * position of its writable Pointer argument.
 */
package de.brivetor.client.comfyj.shdocvw.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Each class in this chain adds only its own methods on top of its parent's. A table for a later
 * interface therefore extends this class rather than repeating these entries.
 */
public class IShellUIHelper4VTBL extends IShellUIHelper3VTBL
{
    public IShellUIHelper4VTBL(CoClassMetaInfo coClassMetaInfo)
    {
        // This call runs before addMembers, so every inherited slot is in place before the entries
        // below are appended in the order listed. Reordering the list, or the two steps, would
        // move methods to different positions in the table.
        super(coClassMetaInfo);
        // A Pointer.Const argument is a read-only reference and a plain Pointer is storage the
        // callee fills. For example, msSiteModeAddButtonStyle takes Variant, BStr, BStr and
        // Pointer(Variant), and its trailing 3 selects that fourth, writable slot. Likewise,
        // msIsSiteModeFirstRun's 1 selects its Pointer(Variant) after a VariantBool passed by
        // value. Entries built with Parameter[0] take no arguments.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]
        {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msIsSiteMode", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeShowThumbBar", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeAddThumbBarButton", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new Pointer(new Variant())
                }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeUpdateThumbBarButton", new HResult(), new Parameter[]
                {
                    new Variant(), new VariantBool(), new VariantBool()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeSetIconOverlay", new HResult(), new Parameter[]
                {
                    new BStr(), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeClearIconOverlay", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msAddSiteMode", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeCreateJumpList", new HResult(), new Parameter[]
                {
                    new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeAddJumpListItem", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr(), new BStr(), new Pointer.Const(new Variant())
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeClearJumpList", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeShowJumpList", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeAddButtonStyle", new HResult(), new Parameter[]
                {
                    new Variant(), new BStr(), new BStr(), new Pointer(new Variant())
                }, 3),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeShowButtonStyle", new HResult(), new Parameter[]
                {
                    new Variant(), new Variant()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msSiteModeActivate", new HResult(), new Parameter[0]),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msIsSiteModeFirstRun", new HResult(), new Parameter[]
                {
                    new VariantBool(), new Pointer(new Variant())
                }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msAddTrackingProtectionList", new HResult(), new Parameter[]
                {
                    new BStr(), new BStr()
                }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msTrackingProtectionEnabled", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "msActiveXFilteringEnabled", new HResult(), new Parameter[]
                {
                    new Pointer(new VariantBool())
                }, 0)
        });
    }
}
