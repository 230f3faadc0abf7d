/*
 * Builds the vtable of a player COM interface for a JNIWrapper COM server. It keeps every slot of
 * IWMPCoreVTBL and appends eight property accessors, each bound by name to a Java method that
 * returns an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IWMPPlayerVTBL extends IWMPCoreVTBL {
    /**
     * The metadata goes up first, so the inherited slots are registered before the ones added
     * here.
     */
    public IWMPPlayerVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);

        // Entries are appended after the inherited slots, in this order. COM callers reach methods
        // by vtable position, so reordering them would change which method a caller reaches. Each
        // getter takes a Pointer, and its trailing 0 is that Pointer's parameter index.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFullScreen", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFullScreen", new HResult(), new Parameter[]{new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnableContextMenu", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnableContextMenu", new HResult(), new Parameter[]{new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setUiMode", new HResult(), new Parameter[]{new BStr()}),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getUiMode", new HResult(), new Parameter[]{new Pointer(new BStr())}, 0)
        });
    }
}
