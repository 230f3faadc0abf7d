/*
 * Builds the native method table for a search object. The IDispatch base supplies the standard
 * slots, and the constructor appends callbacks for the search's state, its results and table, and
 * the stop and save actions. Getters return through a single Pointer out parameter. No setter is
 * registered, so native callers can read the filter, scope, tag and flags but cannot change them
 * through this table.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._ResultsImpl;
import de.brivetor.client.comfyj.outlook.impl._TableImpl;

public class SearchVTBL extends IDispatchVTBL {
    public SearchVTBL(CoClassMetaInfo toleratedMetaInfo) {
            super(toleratedMetaInfo);
        
        
        // Slots are matched by position, so entries must keep the order shown. stop takes no
        // parameters and reports only through its HResult. save takes a BStr name and returns a
        // MAPIFolderImpl through the Pointer at index 1, which is why it alone carries a trailing
        // 1. getResults and getTable hand back object references at index 0.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getFilter", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getIsSynchronous", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getResults", new HResult(), new Parameter[]{new Pointer(new _ResultsImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSearchSubFolders", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "stop", new HResult(), new Parameter[0]), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTag", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getScope", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "save", new HResult(), new Parameter[]{new BStr(), new Pointer(new MAPIFolderImpl())}, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "getTable", new HResult(), new Parameter[]{new Pointer(new _TableImpl())}, 0)});
    }
}
