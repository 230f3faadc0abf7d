/*
 * Declares the vtable for a server-side Stores collection: four common object properties, then a
 * count and an item lookup. The base IDispatch table receives the meta information before these
 * slots are appended in interface order.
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

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._StoreImpl;

/**
 * Holds no fields, so every instance differs only in the meta information given to its base table.
 */
public class _StoresVTBL extends IDispatchVTBL {
    public _StoresVTBL(final CoClassMetaInfo metaInfo) {
        // Must come before addMembers, which Java enforces, so the collection slots follow the
        // base table's entries.
        super(metaInfo);
        // getCount returns its count through an Int32 pointer. item takes a Variant input at
        // position 0 and writes a Store wrapper through the pointer at position 1, hence the index
        // 1. The trailing comma after the last entry is legal Java and adds no slot.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] {
                new Pointer(new _ApplicationImpl())
            }, 0),
            new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {
                new Pointer(new OlObjectClass())
            }, 0),
            new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] {
                new Pointer(new _NameSpaceImpl())
            }, 0),
            new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] {
                new Pointer(new IDispatchImpl())
            }, 0),
            new VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] {
                new Pointer(new Int32())
            }, 0),
            new VirtualMethodCallback(this, "item", new HResult(), new Parameter[] {new Variant(),
                new Pointer(new _StoreImpl())}, 1),
        });
    }
}
