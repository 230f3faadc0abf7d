/*
 * Builds the virtual method table for an IDispatch-based preview interface by appending six
 * callbacks after the inherited slots. IPreview2VTBL extends this class, so this layout is the
 * prefix of that table.
 */
package de.brivetor.client.comfyj.previewlib.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IPreviewVTBL extends IDispatchVTBL {
  public IPreviewVTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);
    // IUnknown and IDispatch fill slots 0 to 6, so showFile is slot 7 and show is slot 12.
    // getPrintable and the two image getters return their result through an Int32 pointer, while
    // setPrintable takes its Int32 by value.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "showFile",
            new HResult(),
            new Parameter[]{new BStr(), new Int()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "getPrintable",
            new HResult(),
            new Parameter[]{new Pointer(new Int32())},
            0
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "setPrintable",
            new HResult(),
            new Parameter[]{new Int32()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "getCxImage",
            new HResult(),
            new Parameter[]{new Pointer(new Int32())},
            0
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "getCyImage",
            new HResult(),
            new Parameter[]{new Pointer(new Int32())},
            0
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "show",
            new HResult(),
            new Parameter[]{new Variant()}
        )
        }
    );
  }
}
