/*
 * Builds the native method table for a Java-side Columns collection that COM clients call through
 * IDispatch. The constructor sets up the IDispatch base from the coclass metainfo and appends nine
 * callbacks in slot order. Four of them are the shared application, class, session and parent
 * getters, and one is a count getter. The other four are collection operations that look up, add
 * and remove Column objects. Lookups and adds hand a _ColumnImpl back through a Pointer
 * out-parameter, while the removals return only an HResult status.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ColumnImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Server-side vtable implementation for the Columns coclass.
 */
public class _ColumnsVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _ColumnsVTBL(CoClassMetaInfo cmi)
    {
        // The base comes first; the collection entries below are appended after its IDispatch
        // slots.
        super(cmi);

        // Slots are reached by index, so the order here must stay as it is. The trailing number is
        // the position of the out Pointer in each parameter array. For example, item lists a
        // Variant input at 0 and Pointer(_ColumnImpl) at 1, so it ends with 1. In the same way,
        // add takes a BStr name at 0 and returns the new column at 1. remove takes only a Variant
        // input and has no trailing index. removeAll has an empty parameter array, so its whole
        // result is the HResult.
        addMembers(
            new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getApplication",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _ApplicationImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getClassProperty",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlObjectClass())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getSession",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _NameSpaceImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getParent",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCount",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new Int32())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "item",
                    new HResult(),
                    new Parameter[] {
                        new Variant(),
                new Pointer(new _ColumnImpl())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "add",
                    new HResult(),
                    new Parameter[] {
                        new BStr(),
                new Pointer(new _ColumnImpl())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "remove",
                    new HResult(),
                    new Parameter[] {
                        new Variant()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "removeAll",
                    new HResult(),
                    new Parameter[] {
                    }
            )
            });
    }
}
