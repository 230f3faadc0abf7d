/*
 * Registers the IDispatch callbacks that let a Java object act as a COM bar pane. The constructor
 * hands the metadata to the base and then adds ten entries in slot order. These are the four
 * common getters, contents, the current group, name, and visibility with its setter. Each entry
 * declares an HResult and prototype parameters; a getter writes through a single Pointer marked by
 * index 0, while a setter receives its value with no index.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.OutlookBarGroupImpl;
import de.brivetor.client.comfyj.outlook.impl.OutlookBarStorageImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Holds no state apart from the inherited table that the constructor fills in.
 */
public class _OutlookBarPaneVTBL extends IDispatchVTBL {
    /**
     * The metadata argument is only forwarded; it is neither stored nor checked here.
     */
    public _OutlookBarPaneVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Comes before the appended members, so this pane's entries follow the base IDispatch
        // slots.
        super(coClassMetaInfo);
        // Because COM calls go by slot position, entries must not be reordered. The current group
        // is read and written asymmetrically. getCurrentGroup wraps OutlookBarGroupImpl in a
        // Pointer with index 0, so a reference is written out. setCurrentGroupByRef passes an
        // OutlookBarGroupImpl directly with no index, so the group comes in as the argument.
        // getName and getContents have no setter, so only the visibility pair can be changed by
        // callers. getVisible writes a VariantBool through its Pointer, and setVisible takes one
        // VariantBool by value.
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
                    "getContents",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new OutlookBarStorageImpl())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCurrentGroup",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new OutlookBarGroupImpl())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setCurrentGroupByRef",
                    new HResult(),
                    new Parameter[]{
                        new OutlookBarGroupImpl()
                    }
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getName",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new BStr())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getVisible",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new VariantBool())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setVisible",
                    new HResult(),
                    new Parameter[]{
                        new VariantBool()
                    }
                )
            }
        );
    }
}
