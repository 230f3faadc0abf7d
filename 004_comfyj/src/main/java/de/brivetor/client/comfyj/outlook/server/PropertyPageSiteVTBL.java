/*
 * Supplies the COM vtable for the PropertyPageSite interface, built on the IDispatch base from the
 * coclass metadata. Four getters for the owning application, object class, session and parent are
 * followed by a status-change notification, and all of them return an HResult.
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

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.PropertyPageSite} COM interface.
 */
public class PropertyPageSiteVTBL extends IDispatchVTBL {

    public PropertyPageSiteVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // onStatusChange takes an empty parameter array and no index, so the call carries no data
        // and only its HResult comes back. The four getters each fill a single Pointer at index 0.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(),
                        new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(),
                        new Parameter[] {new Pointer(new OlObjectClass())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(),
                        new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(),
                        new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "onStatusChange", new HResult(),
                        new Parameter[0])
        });
    }
}
