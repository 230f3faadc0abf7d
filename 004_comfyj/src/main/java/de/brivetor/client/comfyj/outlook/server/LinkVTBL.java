/*
 * Declares the vtable layout for a single link exposed as a COM object. The constructor lists
 * read-only getters for the application, class, session, parent, name, type and linked item, then
 * appends them with addMembers after the IDispatch base members.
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
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class LinkVTBL extends IDispatchVTBL {
    public LinkVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Array order becomes slot order, so entries must stay in this sequence. Each getter takes
        // one Pointer to an output template and passes 0, the index of that Pointer. getType
        // reuses OlObjectClass, the same template as getClassProperty, and getItem returns a plain
        // IDispatchImpl.
        final CoInterfaceVTBL.VirtualMethodCallback[] AdditionalMembers = {
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {new Pointer(new OlObjectClass())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] {new Pointer(new BStr())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getType", new HResult(), new Parameter[] {new Pointer(new OlObjectClass())}, 0),
              
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getItem", new HResult(), new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
        };
        addMembers(AdditionalMembers);
    }

}
