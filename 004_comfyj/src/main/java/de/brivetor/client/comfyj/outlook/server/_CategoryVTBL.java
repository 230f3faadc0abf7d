/*
 * Builds the native method table through which COM clients reach a Java-side Category object. The
 * constructor hands the coclass metainfo to IDispatchVTBL and then appends one
 * VirtualMethodCallback per Category accessor. Each callback pairs a method name with an HResult
 * return type and the native types of its parameters. This tells the library which method a slot
 * stands for and how to convert its arguments. The table is filled once, inside the constructor.
 * The order of the array is the order of the slots that clients call by index.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlCategoryColor;
import de.brivetor.client.comfyj.outlook.OlCategoryShortcutKey;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;

/**
 * Server-side vtable implementation for the Category coclass.
 */
public class _CategoryVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _CategoryVTBL(CoClassMetaInfo cmi)
    {
        // The metainfo has to reach the base before anything else, as Java requires of a super
        // call. The base then holds the IDispatch part of the table, and the Category entries
        // appended below extend that part. Calling addMembers before the base is set up is not
        // possible in Java, so the two steps cannot be reordered.
        super(cmi);

        // Entries are positional: a COM vtable is called by slot index, so moving, inserting or
        // dropping one shifts every later slot and sends clients to the wrong method. There are
        // fourteen entries. Each getter takes a single Pointer out-parameter and a trailing 0, the
        // position of that Pointer in the array. Each setter (name, color, shortcut key) takes the
        // value itself and has no trailing number, since only the HResult comes back. The ID and
        // the three OLE_COLOR colours have getters only, so they are read-only through this table.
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
                    "getName",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setName",
                    new HResult(),
                    new Parameter[] {
                        new BStr()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getColor",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlCategoryColor())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setColor",
                    new HResult(),
                    new Parameter[] {
                        new OlCategoryColor()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getShortcutKey",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlCategoryShortcutKey())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setShortcutKey",
                    new HResult(),
                    new Parameter[] {
                        new OlCategoryShortcutKey()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCategoryID",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCategoryBorderColor",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OLE_COLOR())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCategoryGradientTopColor",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OLE_COLOR())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getCategoryGradientBottomColor",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OLE_COLOR())
                    },
                    0
            )
            });
    }
}
