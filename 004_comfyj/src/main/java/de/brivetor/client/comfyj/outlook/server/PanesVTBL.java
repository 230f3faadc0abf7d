/*
 * Sets up the COM vtable for the read-only Panes collection interface on top of the IDispatch
 * base. Six callbacks are appended in interface order: the four common getters, a count and an
 * item lookup, each returning an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.Panes} COM interface.
 */
public class PanesVTBL extends IDispatchVTBL {

    public PanesVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Item is the only entry with an input: a Variant selects the pane, and the dispatch
        // result is written through the Pointer at index 1, the value its trailing argument
        // carries. The other entries each take one Pointer at index 0. There are no add or remove
        // entries, so the collection cannot be changed through this table.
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
                        new Parameter[] {new Variant(), new Pointer(new IDispatchImpl())}, 1)
        });
    }
}
