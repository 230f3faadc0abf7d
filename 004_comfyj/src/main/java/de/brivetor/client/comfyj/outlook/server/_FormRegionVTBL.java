/*
 * Lays out the COM-callable slots of a form region object: twenty-three callbacks added in order
 * after those inherited from IDispatchVTBL. Most are property accessors, where a getter writes its
 * value through a single Pointer and a setter, if there is one, takes the bare value of the same
 * type. Two entries, reflow and select, take no parameters. setControlItemProperty takes an object
 * and a string.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

/**
 * Declares no fields or methods of its own; all its work is the member registration done in the
 * constructor.
 */
public class _FormRegionVTBL extends IDispatchVTBL {
    /**
     * Receives the class metadata from the caller and hands it to the IDispatchVTBL constructor
     * first. Java requires that call before anything else, so the base table exists before
     * addMembers extends it.
     */
    public _FormRegionVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // Each entry's position is its slot, so every getter and setter pair must keep its place
        // relative to the others. reflow and select pass empty parameter arrays because they
        // return nothing beyond the HResult. getIsExpanded, getForm, getInspector, getLanguage and
        // several others have no setter here, so callers can only read them. Booleans travel as
        // VariantBool and text as BStr, so changing either type would change the native argument
        // layout.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsExpanded", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getForm", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDetail", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setDetail", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getInspector", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._InspectorImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormRegionMode", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.OlFormRegionMode()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLanguage", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "reflow", new HResult(), new Parameter[] {  }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getDisplayName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getInternalName", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.BStr()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setControlItemProperty", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.impl.IDispatchImpl(), new com.jniwrapper.win32.automation.types.BStr() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSuppressControlReplacement", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setSuppressControlReplacement", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "select", new HResult(), new Parameter[] {  }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnableAutoLayout", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnableAutoLayout", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getVisible", new HResult(), new Parameter[] { new Pointer(new com.jniwrapper.win32.automation.types.VariantBool()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setVisible", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.VariantBool() })
        });        
    }
}
