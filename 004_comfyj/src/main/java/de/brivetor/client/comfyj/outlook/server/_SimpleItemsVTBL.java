/*
 * Supplies the vtable layout for a simple item collection: the shared object members, a count, and
 * indexed access through item.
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
 * IDE inspection suppression only; no effect at runtime.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _SimpleItemsVTBL extends IDispatchVTBL {
    // Metadata for the owning COM class, passed on to the base unchanged.
    public _SimpleItemsVTBL(CoClassMetaInfo classMetaData) {
        super(classMetaData);
        // getCount writes an Int32 through its out-pointer. item takes a Variant selecting the
        // element, followed by a Pointer receiving an IDispatch. Its trailing index is therefore
        // 1, the position of that Pointer in the list, where the other getters use 0.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getCount",new HResult(),new Parameter[]{new Pointer(new Int32())}, 0),
                new VirtualMethodCallback(this, "item",new HResult(),new Parameter[]{new Variant(), new Pointer(new IDispatchImpl())}, 1)
        });
    }
}
