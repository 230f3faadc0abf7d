/*
 * Describes the native call table of a COM sync-services interface with two slots, a device count
 * and a lookup of one device by index, each returning an HResult. Entries are added after the
 * inherited IUnknown slots, so their order fixes the slot positions.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

import de.brivetor.client.comfyj.wmplib.impl.IWMPSyncDeviceImpl;

public class IWMPSyncServicesVTBL extends IUnknownVTBL {

    public IWMPSyncServicesVTBL(CoClassMetaInfo info) {
        super(info);
        // The trailing number matches the position of the Pointer parameter in each list: 0 for
        // the count, 1 for the device written back.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "getDeviceCount", new HResult(), new Parameter[] {
                                new Pointer(new Int32())
                        }, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this, "getDevice",
                        new HResult(), new Parameter[] {
                                new Int32(), new Pointer(new IWMPSyncDeviceImpl())
                        }, 1) });
    }
}
