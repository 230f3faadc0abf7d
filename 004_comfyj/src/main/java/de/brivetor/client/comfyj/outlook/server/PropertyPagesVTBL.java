/*
 * Builds the COM vtable for the PropertyPages collection interface over the IDispatch base. After
 * the four shared getters come count, item, add and remove, each mapped to a Java method name and
 * returning an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.PropertyPages} COM interface.
 */
public class PropertyPagesVTBL extends IDispatchVTBL {

    /**
     * The coclass metadata goes straight to the IDispatch base; this class adds no state of its
     * own.
     */
    public PropertyPagesVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Here add takes a Variant and a BStr as inputs and returns nothing through a pointer, so
        // it has no trailing index, unlike the add of the Pages table. Remove takes a Variant
        // rather than an Int32. Item alone writes a dispatch object, through the Pointer at index
        // 1.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(),
                        new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] {new Pointer(new OlObjectClass())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
                        new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(),
                        new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(),
                        new Parameter[] {new Pointer(new Int32())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(),
                        new Parameter[] {new Variant(), new Pointer(new IDispatchImpl())}, 1),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(),
                        new Parameter[] {new Variant(), new BStr()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(),
                        new Parameter[] {new Variant()})
        });
    }
}
