/*
 * Registers the callbacks that serve a COM collection of order fields through IDispatch. The base
 * is given the class metadata first, and then ten entries are appended in the slot order clients
 * call. These cover the four shared parent and session getters, a count, indexed lookup, adding,
 * removing, clearing and inserting. Every entry returns an HResult status. Any entry that hands
 * back a value ends with a Pointer, and its trailing number gives that Pointer's position in the
 * parameter array.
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
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._OrderFieldImpl;

/**
 * Holds no fields of its own, so the callback list added in the constructor is its only content.
 */
public class _OrderFieldsVTBL extends IDispatchVTBL {
    /**
     * The metadata is passed straight to the base; this class does not inspect or store it.
     */
    public _OrderFieldsVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Has to run before addMembers, so the inherited IDispatch part exists before the
        // collection entries are added after it.
        super(coClassMetaInfo);
        // The trailing number always matches the zero-based position of the last Pointer. item has
        // [Variant, Pointer] and index 1, add has [BStr, Variant, Pointer] and index 2, and insert
        // has [BStr, Variant, Variant, Pointer] and index 3. remove takes one Variant and produces
        // no value, so it has no index. removeAll passes an empty Parameter[0] and no index.
        // Inserting an entry in the middle would move the slots of every entry after it, which
        // would break callers compiled against the old layout.
        addMembers(
            new CoInterfaceVTBL.VirtualMethodCallback[]{
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getApplication",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new _ApplicationImpl())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getClassProperty",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new OlObjectClass())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getSession",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new _NameSpaceImpl())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getParent",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new IDispatchImpl())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCount",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new Int32())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "item",
                    new HResult(),
                    new Parameter[]{
                        new Variant(),
                        new Pointer(new _OrderFieldImpl())
                    },
                    1
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "add",
                    new HResult(),
                    new Parameter[]{
                        new BStr(),
                        new Variant(),
                        new Pointer(new _OrderFieldImpl())
                    },
                    2
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "remove",
                    new HResult(),
                    new Parameter[]{
                        new Variant()
                    }
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "removeAll",
                    new HResult(),
                    new Parameter[0]
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "insert",
                    new HResult(),
                    new Parameter[]{
                        new BStr(),
                        new Variant(),
                        new Variant(),
                        new Pointer(new _OrderFieldImpl())
                    },
                    3
                )
            }
        );
    }
}
