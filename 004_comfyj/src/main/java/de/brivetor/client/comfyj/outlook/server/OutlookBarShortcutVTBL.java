/*
 * Lays out the COM virtual method table for the OutlookBarShortcut interface so a Java server
 * object can answer native calls. After the IDispatch base is set up from the coclass metadata,
 * eight callbacks are appended in interface order: four common object getters, a name getter and
 * setter, a target getter and an icon setter. Out values travel as Pointer-wrapped types, inputs
 * as bare values, and every callback reports an HResult.
 */
package de.brivetor.client.comfyj.outlook.server;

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
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.OutlookBarShortcut} COM interface.
 */
public class OutlookBarShortcutVTBL extends IDispatchVTBL {
    public OutlookBarShortcutVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // The trailing index on each getter entry matches the position of the Pointer argument in
        // its array, which is always 0 here. The two setter entries carry no index and take their
        // value directly: a BStr for the name and a Variant for the icon.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(),
                        new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] {new Pointer(new OlObjectClass())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
                        new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(),
                        new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(),
                        new Parameter[] {new Pointer(new BStr())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setName", new HResult(),
                        new Parameter[] {new BStr()}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getTarget", new HResult(),
                        new Parameter[] {new Pointer(new Variant())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setIcon", new HResult(),
                        new Parameter[] {new Variant()})
        });
    }
}
