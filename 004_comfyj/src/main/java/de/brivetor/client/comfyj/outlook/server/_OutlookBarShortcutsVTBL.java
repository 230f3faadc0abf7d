/*
 * Builds the COM method table for a collection of bar shortcuts served over IDispatch. The base
 * first receives the class metadata, and then eight callbacks are appended in slot order: the four
 * common getters, count, item, add and remove. Each callback names a Java method, returns an
 * HResult, and lists prototype parameters for marshalling. Where a value comes back, the last
 * parameter is a Pointer and the trailing number gives its position.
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
import de.brivetor.client.comfyj.outlook.impl.OutlookBarShortcutImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Declares no fields; everything it provides is the member list built in the constructor.
 */
public class _OutlookBarShortcutsVTBL extends IDispatchVTBL {
    /**
     * coClassMetaInfo is passed through to the base without being kept or checked.
     */
    public _OutlookBarShortcutsVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Runs first, so the inherited IDispatch entries come before the shortcut-collection
        // slots.
        super(coClassMetaInfo);
        // This add differs from the one on the group collection: it starts with an extra Variant,
        // so its parameters are [Variant, BStr, Variant, Pointer(OutlookBarShortcutImpl)] and its
        // index is 3, not 2. If the order of those prototypes were changed, arguments would be
        // marshalled into the wrong parameters. item uses [Variant, Pointer] with index 1. remove
        // takes one Variant and no index. Moving any entry shifts the slot that clients call for
        // every entry after it.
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
                        new Pointer(new OutlookBarShortcutImpl())
                    },
                    1
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "add",
                    new HResult(),
                    new Parameter[]{
                        new Variant(),
                        new BStr(),
                        new Variant(),
                        new Pointer(new OutlookBarShortcutImpl())
                    },
                    3
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "remove",
                    new HResult(),
                    new Parameter[]{
                        new Variant()
                    }
                )
            }
        );
    }
}
