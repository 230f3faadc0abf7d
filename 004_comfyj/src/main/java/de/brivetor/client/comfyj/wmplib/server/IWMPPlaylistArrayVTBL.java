/*
 * Builds the vtable of a COM collection of playlists: the IDispatch slots, then a count getter and
 * an indexed item lookup.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistImpl;

public class IWMPPlaylistArrayVTBL extends IDispatchVTBL {
    public IWMPPlaylistArrayVTBL(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);

        // Each trailing number is the position of that entry's Pointer parameter: 0 for getCount
        // and 1 for item. item takes an Int32 index first and fills the Pointer with a playlist
        // object.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[]{new Pointer(new Int32())}, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[]{new Int32(), new Pointer(new IWMPPlaylistImpl())}, 1)
        });
    }
}
