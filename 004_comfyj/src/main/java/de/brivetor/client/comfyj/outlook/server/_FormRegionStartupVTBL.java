/*
 * Supplies the slot table for a form region startup interface with four entries. Three are
 * storage, manifest and icon requests, each writing a Variant result through a Pointer, and the
 * fourth is a pre-show notification that takes a form region object.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _FormRegionStartupVTBL extends IDispatchVTBL {
    public _FormRegionStartupVTBL(CoClassMetaInfo classMetaInfo) {
        super(classMetaInfo);
        // The trailing index points at the final Pointer in each list: getFormRegionStorage's
        // Variant result follows five inputs, so it uses 5, while the manifest request uses 2 and
        // the icon request uses 3. beforeFormRegionShow returns nothing through its parameters, so
        // it has no index.
        addMembers(new VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormRegionStorage", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new com.jniwrapper.win32.automation.impl.IDispatchImpl(), new com.jniwrapper.Int32(), new de.brivetor.client.comfyj.outlook.OlFormRegionMode(), new de.brivetor.client.comfyj.outlook.OlFormRegionSize(), new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 5),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "beforeFormRegionShow", new HResult(), new Parameter[] { new de.brivetor.client.comfyj.outlook.impl._FormRegionImpl() }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormRegionManifest", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new com.jniwrapper.Int32(), new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 2),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFormRegionIcon", new HResult(), new Parameter[] { new com.jniwrapper.win32.automation.types.BStr(), new com.jniwrapper.Int32(), new de.brivetor.client.comfyj.outlook.OlFormRegionIcon(), new Pointer(new com.jniwrapper.win32.automation.types.Variant()) }, 3)
        });        
    }
}
