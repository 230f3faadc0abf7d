/*
 * Registers the IDispatch callbacks for a rule action that plays a sound, which lets a Java object
 * answer COM calls for it. The constructor gives the metadata to the base and then appends nine
 * entries in fixed slot order. These are the four common getters, the enabled flag with its
 * setter, the action type, and the file path with its setter. Getters write their result through a
 * Pointer marked by index 0; setters take their value directly with no index.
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
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Has no fields; the callback list added in the constructor is all this class contributes.
 */
public class _PlaySoundRuleActionVTBL extends IDispatchVTBL {
    /**
     * The metadata is forwarded to the base unchanged and is not checked.
     */
    public _PlaySoundRuleActionVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Must run before the members are added, so this action's slots follow the base IDispatch
        // entries.
        super(coClassMetaInfo);
        // Callers reach each entry by position, so the getter and setter pairs stay next to each
        // other in the order shown. getActionType has no matching setter, so the action type is
        // read-only through this table. It writes an OlRuleActionType through its Pointer.
        // getFilePath returns a BStr through a Pointer at index 0, while setFilePath receives a
        // BStr directly. The enabled pair works the same way with VariantBool.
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
                    "getEnabled",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new VariantBool())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setEnabled",
                    new HResult(),
                    new Parameter[]{
                        new VariantBool()
                    }
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getActionType",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new OlRuleActionType())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getFilePath",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new BStr())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setFilePath",
                    new HResult(),
                    new Parameter[]{
                        new BStr()
                    }
                )
            }
        );
    }
}
