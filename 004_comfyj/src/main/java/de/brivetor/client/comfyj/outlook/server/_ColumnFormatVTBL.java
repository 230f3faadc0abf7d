/*
 * Builds the native method table that lets COM clients call a Java-side ColumnFormat object. After
 * IDispatchVTBL is set up from the coclass metainfo, thirteen VirtualMethodCallbacks are appended
 * in slot order. Each one names an accessor, declares an HResult status as its return and lists
 * the native parameter types to convert. Label, field format, width and alignment come as getter
 * and setter pairs, while the field type is read-only. Everything happens in the constructor, so
 * the table is complete as soon as the object exists.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlAlign;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlUserPropertyType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Server-side vtable implementation for the ColumnFormat coclass.
 */
public class _ColumnFormatVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _ColumnFormatVTBL(CoClassMetaInfo cmi)
    {
        // Must run first; the base builds the IDispatch slots from the metainfo, and the
        // ColumnFormat entries are appended after them.
        super(cmi);

        // Order matters because clients call slots by index. Swapping, for example, getWidth and
        // setWidth would make a width read run the setter's signature. A getter returns its value
        // through a Pointer out-parameter and carries a trailing 0, which is the index of that
        // Pointer in its array. For example, getWidth lists Pointer(Int32) at position 0 and ends
        // with 0. Its setter, setWidth, takes a plain Int32 by value and has no trailing index.
        // Field format and width travel as raw Int32, alignment as OlAlign, and getFieldType has
        // no matching setter.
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
                    "getLabel",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setLabel",
                    new HResult(),
                    new Parameter[] {
                        new BStr()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getFieldFormat",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new Int32())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setFieldFormat",
                    new HResult(),
                    new Parameter[] {
                        new Int32()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getWidth",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new Int32())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setWidth",
                    new HResult(),
                    new Parameter[] {
                        new Int32()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getAlign",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlAlign())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setAlign",
                    new HResult(),
                    new Parameter[] {
                        new OlAlign()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getFieldType",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlUserPropertyType())
                    },
                    0
            )
            });
    }
}
