/*
 * Builds the native method table for a selection collection. After the inherited IDispatch slots
 * come the common accessors, a count, indexed access and two queries about location and contents.
 * Each entry returns HResult and writes any result through a Pointer.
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
import de.brivetor.client.comfyj.outlook.OlSelectionContents;
import de.brivetor.client.comfyj.outlook.OlSelectionLocation;
import de.brivetor.client.comfyj.outlook.impl.SelectionImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class SelectionVTBL extends IDispatchVTBL {
    public SelectionVTBL(CoClassMetaInfo toleratedMetaInfo) {
            super(toleratedMetaInfo);
        
        
        // Keep this order, because callers reach each method by slot position. item takes a
        // Variant key and returns a generic IDispatchImpl at index 1, unlike the recipient
        // collection, which returns a typed RecipientImpl. getSelection takes an
        // OlSelectionContents value and writes a further SelectionImpl at index 1, so one
        // selection can yield another.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{new Variant(), new Pointer(new IDispatchImpl())}, 1), new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocation", new HResult(), new Parameter[]{new Pointer(new OlSelectionLocation())}, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelection", new HResult(), new Parameter[]{new OlSelectionContents(), new Pointer(new SelectionImpl())}, 1)});
    }
}
