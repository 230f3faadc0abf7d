/*
 * Declares the vtable layout for a collection of links exposed as a COM object, with the shared
 * getters, a count, indexed lookup, add and remove. The constructor collects these callbacks in
 * one array and registers them with addMembers after the IDispatch base members.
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
import de.brivetor.client.comfyj.outlook.impl.LinkImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class LinksVTBL extends IDispatchVTBL {
    public LinksVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Entries keep their array order as slot order. item takes a Variant key and add takes an
        // IDispatchImpl, and each is followed by a Pointer to a LinkImpl template and the index 1
        // of that Pointer. remove takes a Variant with no output Pointer and so omits the index.
        // Unlike ItemPropertiesVTBL, no _NewEnum entry is listed.
        final CoInterfaceVTBL.VirtualMethodCallback[] AdditionalMembers = {
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {new Pointer(new OlObjectClass())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] {new Pointer(new Int32())}, 0),
              
              new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] {
                    new Variant(), 
                    new Pointer(new LinkImpl()) }, 1),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(), new Parameter[] {
                    new IDispatchImpl(), new Pointer(new LinkImpl()) }, 1),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(), 
                    new Parameter[] {new Variant() }) };
        addMembers(AdditionalMembers);
    }

}
