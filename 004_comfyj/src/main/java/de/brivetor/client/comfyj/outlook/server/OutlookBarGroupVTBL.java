/*
 * Builds the virtual method table that lets COM callers reach a Java server object through the
 * OutlookBarGroup interface. The constructor hands the coclass metadata to the IDispatch base and
 * then appends one callback per interface method. Each callback pairs a Java method name with an
 * HResult return and its native parameter layout. Getters receive a Pointer wrapping the value
 * type to fill, while the two setters receive the value itself.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlOutlookBarViewType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OutlookBarShortcutsImpl;

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.OutlookBarGroup} COM interface.
 */
public class OutlookBarGroupVTBL extends IDispatchVTBL {
    /**
     * Takes the metadata of the coclass being served and passes it to the IDispatch base
     * unchanged; this class adds no state of its own.
     */
    public OutlookBarGroupVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Entries stay in the interface's method order, because COM callers pick a method by its
        // vtable slot, so swapping two entries would route calls to the wrong Java method. The
        // names are plain strings, so renaming a Java method without editing them here is not
        // caught by the compiler. Every getter's trailing argument is 0, the position of its
        // single Pointer.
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
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getShortcuts", new HResult(),
                        new Parameter[] {new Pointer(new _OutlookBarShortcutsImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getViewType", new HResult(),
                        new Parameter[] {new Pointer(new OlOutlookBarViewType())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "setViewType", new HResult(),
                        new Parameter[] {new OlOutlookBarViewType()})
        });
    }
}
