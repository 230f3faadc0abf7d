/*
 * Builds a virtual method table for a preview interface that derives straight from IUnknown rather
 * than from the IPreview tables, so none of their IDispatch or IPreview slots are present. Its
 * eleven callbacks map native slots to Java methods by name, and each one returns an HResult.
 * Several names repeat those in IPreviewVTBL with different parameters; for example, showFile
 * takes only a BStr here.
 */
package de.brivetor.client.comfyj.previewlib.server;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IPreview3VTBL extends IUnknownVTBL {
  public IPreview3VTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);
    // Slots follow the array order after the three IUnknown entries: showFile is slot 3, rotate is
    // slot 9 and getCyImage is slot 13, so reordering the array breaks native callers. getCxImage
    // and getCyImage each take a pointer to an Int32 for the returned value.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "showFile",
            new HResult(),
            new Parameter[]{new BStr()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "show",
            new HResult(),
            new Parameter[]{new Variant()}
        ),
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
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "rotate",
            new HResult(),
            new Parameter[]{new UInt32()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "setWallpaper",
            new HResult(),
            new Parameter[]{new BStr()}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "saveAs",
            new HResult(),
            new Parameter[]{new BStr()}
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
        )
        }
    );
  }
}
