/*
 * Builds the native method table for a Java-side ContactsModule object that COM clients call
 * through IDispatch. The constructor sets up the IDispatch base from the coclass metainfo and
 * appends eleven VirtualMethodCallbacks in slot order. These cover the shared application, class,
 * session and parent getters, the module type, name and navigation groups, and the position and
 * visibility pairs. Each callback declares an HResult return, and values that come back travel
 * through a Pointer out-parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlNavigationModuleType;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationGroupsImpl;

/**
 * Server-side vtable implementation for the ContactsModule coclass.
 */
public class _ContactsModuleVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _ContactsModuleVTBL(CoClassMetaInfo cmi)
    {
        // Runs before addMembers so that the base's IDispatch slots exist ahead of the module
        // entries appended below.
        super(cmi);

        // Entries are called by slot index, so reordering them would send a call to the wrong
        // method. Position and visibility are the only writable properties. Position travels as
        // Int32 and visibility as VariantBool. Each setter takes the bare value with no trailing
        // index, while its getter wraps the same type in a Pointer and ends with 0, the index of
        // that Pointer. The module type, name and navigation groups have getters only. The groups
        // come back as a _NavigationGroupsImpl behind the out Pointer.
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
                    "getNavigationModuleType",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlNavigationModuleType())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getName",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getPosition",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new Int32())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setPosition",
                    new HResult(),
                    new Parameter[] {
                        new Int32()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getVisible",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new VariantBool())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setVisible",
                    new HResult(),
                    new Parameter[] {
                        new VariantBool()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getNavigationGroups",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _NavigationGroupsImpl())
                    },
                    0
            )
            });
    }
}
