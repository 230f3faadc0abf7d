/*
 * Provides the COM vtable for the OutlookBarStorage interface. It maps the interface's five
 * methods onto Java callbacks after the IDispatch base has been built from the coclass metadata.
 * Each entry is a read-only getter that returns an HResult and fills a Pointer-wrapped value; the
 * last one hands back the bar's groups collection.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OutlookBarGroupsImpl;

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.OutlookBarStorage} COM interface.
 */
public class OutlookBarStorageVTBL extends IDispatchVTBL {

    public OutlookBarStorageVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // With no setters, every parameter array holds one Pointer and the trailing index is 0
        // throughout. A new interface member must be added at its interface position so that later
        // slots keep their mapping.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(),
                        new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] {new Pointer(new OlObjectClass())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
                        new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(),
                        new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getGroups", new HResult(),
                        new Parameter[] {new Pointer(new _OutlookBarGroupsImpl())}, 0)
        });
    }
}
