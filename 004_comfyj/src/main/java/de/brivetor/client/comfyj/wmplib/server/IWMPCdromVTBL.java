/*
 * Builds the vtable for a CD-ROM interface by appending three callbacks after the inherited
 * IDispatch slots, all returning HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.wmplib.impl.IWMPPlaylistImpl;

public class IWMPCdromVTBL extends IDispatchVTBL
{
    public IWMPCdromVTBL(CoClassMetaInfo metaInfo)
    {
        super(metaInfo);
        
        // getDriveSpecifier returns a BStr, while getPlaylist's out-pointer wraps IWMPPlaylistImpl
        // and so yields an interface pointer. eject takes an empty parameter array and has no
        // out-value index.
        addMembers( new VirtualMethodCallback[] {
        		new VirtualMethodCallback(this, "getDriveSpecifier",
        			new HResult(), new Parameter[]{ new Pointer(new BStr()) }, 0),
        		new VirtualMethodCallback(this, "getPlaylist",
        				new HResult(), new Parameter[]{ new Pointer(new IWMPPlaylistImpl()) }, 0),
        		new VirtualMethodCallback(this, "eject",
        					new HResult(), new Parameter[0])
        });
    }
}
