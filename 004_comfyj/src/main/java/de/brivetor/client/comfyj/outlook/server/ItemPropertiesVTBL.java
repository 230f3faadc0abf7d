/*
 * Describes to the ComfyJ COM server layer the vtable of a collection of item properties, so that
 * a Java object can be exposed to COM clients through it. The constructor builds one callback
 * entry per interface method and hands the entries to addMembers after the IDispatch base has been
 * set up. Each entry gives a method name, an HResult return and the parameter types used to
 * marshal the call. Only the constructor has logic, and all of the layout lives in its array.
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
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl.ItemPropertyImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

public class ItemPropertiesVTBL extends IDispatchVTBL {
    public ItemPropertiesVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // Array order sets slot order after the IDispatch members, so reordering or inserting
        // entries would shift every later slot. Getters take one Pointer and pass 0. item passes 1
        // and add passes 4, in each case the index of the final Pointer in its parameter array.
        // remove has no Pointer and omits the number.
        final CoInterfaceVTBL.VirtualMethodCallback[] AdditionalMembers = {
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {new Pointer(new _ApplicationImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {new Pointer(new OlObjectClass())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {new Pointer(new _NameSpaceImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {new Pointer(new IDispatchImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] {new Pointer(new Int32())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] {
                    new Variant(), 
                    new Pointer(new ItemPropertyImpl()) }, 1),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "_NewEnum", new HResult(), new Parameter[] {new Pointer(new IUnknownImpl())}, 0),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "add", new HResult(),new Parameter[] {
                    new BStr(),
                    new OlUserPropertyType(),
                    new Variant(),
                    new Variant(),
                    new Pointer(new ItemPropertyImpl())}, 4),
              new CoInterfaceVTBL.VirtualMethodCallback(this, "remove", new HResult(),
                    new Parameter[] {new Int32() }),
        };
        addMembers(AdditionalMembers);
    }

}
