/*
 * Extends the controls vtable with one more slot, step, which takes an Int32 and returns an
 * HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IWMPControls2VTBL extends IWMPControlsVTBL
{
    public IWMPControls2VTBL(CoClassMetaInfo metaInfo)
    {
        // Running the base constructor first places step after every slot that IWMPControlsVTBL
        // registers.
        super(metaInfo);
        
        addMembers( new VirtualMethodCallback[] {
                new VirtualMethodCallback(this, "step",
                        new HResult(), new Parameter[] { new Int32() })
        });
    }
}
