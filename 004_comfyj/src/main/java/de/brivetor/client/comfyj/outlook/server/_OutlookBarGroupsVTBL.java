/*
 * Sets up the COM method table for a collection of bar groups that is reached through IDispatch.
 * After the base receives the class metadata, eight callbacks are appended in order: the four
 * common navigation getters, count, item, add and remove. Each entry pairs a Java method name with
 * an HResult status and prototype parameters. Entries that produce a group or a number place a
 * Pointer last and pass its index, so the marshalling layer knows where the result goes.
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
import de.brivetor.client.comfyj.outlook.impl.OutlookBarGroupImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Has no fields; the constructor is the only code, and it just fills in the inherited table.
 */
public class _OutlookBarGroupsVTBL extends IDispatchVTBL {
    /**
     * coClassMetaInfo goes to the base as-is; this class adds no validation.
     */
    public _OutlookBarGroupsVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Must complete before addMembers, so the base IDispatch entries come before this
        // collection's slots.
        super(coClassMetaInfo);
        // Slot position follows the array order, so changing it changes what native callers
        // invoke. item takes a Variant selector and a Pointer(OutlookBarGroupImpl), so its index
        // is 1. add takes a BStr, a Variant and a Pointer(OutlookBarGroupImpl), so its index is 2.
        // remove takes only a Variant and gives no index, because it returns nothing beyond the
        // HResult.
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
                        new Pointer(new OutlookBarGroupImpl())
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
                        new Pointer(new OutlookBarGroupImpl())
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
                )
            }
        );
    }
}
