/*
 * Builds the COM method table that lets a Java object answer IDispatch calls from native clients
 * for an order-field interface. The constructor passes the class metadata to the IDispatch base
 * and then appends seven callbacks in a fixed order. Each callback names the Java method to run,
 * declares an HResult status, and supplies prototype parameters that describe how arguments are
 * marshalled. Getters take one Pointer and pass its position as the trailing number; setters take
 * the value directly and leave that number out.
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
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Declares no fields, so the whole layout is whatever the base holds after the constructor
 * returns.
 */
public class _OrderFieldVTBL extends IDispatchVTBL {
    /**
     * coClassMetaInfo is forwarded unchanged, and nothing here checks it for null.
     */
    public _OrderFieldVTBL(CoClassMetaInfo coClassMetaInfo) {
        // Runs before the entries below, so the base can set up its own IDispatch members before
        // this interface's callbacks are appended.
        super(coClassMetaInfo);
        // Clients reach COM methods by slot position, so the array order is the order they depend
        // on; reordering or removing an entry moves every later one. For example, getIsDescending
        // has the single parameter Pointer(VariantBool), and index 0 marks that pointer as the
        // place the flag is written. setIsDescending takes a plain VariantBool and has no index,
        // because nothing is written back.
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
                    "getViewXMLSchemaName",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new BStr())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getIsDescending",
                    new HResult(),
                    new Parameter[]{
                        new Pointer(new VariantBool())
                    },
                    0
                ),
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setIsDescending",
                    new HResult(),
                    new Parameter[]{
                        new VariantBool()
                    }
                )
            }
        );
    }
}
