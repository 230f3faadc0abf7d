/*
 * Defines the COM vtable for the PropertyPage interface with three callbacks on top of the
 * IDispatch base: page info, a dirty flag and apply. Unlike the other tables here, it has none of
 * the common application, class, session or parent getters.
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

/**
 * VTBL implementation for an {@link de.brivetor.client.comfyj.outlook.PropertyPage} COM interface.
 */
public class PropertyPageVTBL extends IDispatchVTBL {

    public PropertyPageVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
        // getPageInfo writes two Pointer values, a BStr and an Int32, and has no trailing index.
        // getDirty fills one VariantBool at index 0, and apply takes nothing.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getPageInfo", new HResult(),
                        new Parameter[] {new Pointer(new BStr()), new Pointer(new Int32())}),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDirty", new HResult(),
                        new Parameter[] {new Pointer(new VariantBool())}, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "apply", new HResult(),
                        new Parameter[0])
        });
    }
}
