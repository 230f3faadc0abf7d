/*
 * Extends the IPreview table with four more slots and keeps every inherited slot where it was, so
 * the IPreview layout stays a prefix of this one.
 */
package de.brivetor.client.comfyj.previewlib.server;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IPreview2VTBL extends IPreviewVTBL {
  public IPreview2VTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);
    // These entries come after 3 IUnknown, 4 IDispatch and 6 IPreview slots, so zoom lands at slot
    // 13 and slideShow at slot 16.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "zoom",
            new HResult(),
            new Parameter[]{new Int()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "bestFit",
            new HResult(),
            new Parameter[]
            {
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "actualSize",
            new HResult(),
            new Parameter[]
            {
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "slideShow",
            new HResult(),
            new Parameter[]
            {
            }
        )
        }
    );
  }
}
