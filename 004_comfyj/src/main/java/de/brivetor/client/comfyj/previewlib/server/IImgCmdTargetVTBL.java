/*
 * Builds the native virtual method table for an image command interface that derives directly from
 * IUnknown. The base constructor lays out the three IUnknown slots, and then nine callbacks are
 * appended. Each callback binds one slot, by name, to a Java method that returns an HResult and
 * takes a fixed parameter list. Native callers find methods by position only, so the order of the
 * array is the binary contract.
 */
package de.brivetor.client.comfyj.previewlib.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IImgCmdTargetVTBL extends IUnknownVTBL {
  public IImgCmdTargetVTBL(CoClassMetaInfo coClassMetaInfo) {
    super(coClassMetaInfo);
    // The array order gives slots 3 to 11, with getMode at 3, getPageFlags at 4 and previousPage
    // at 11, so inserting or swapping an entry shifts every later slot. The two getters take a
    // pointer to a UInt32 for their result, while rotate takes its UInt32 by value.
    addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "getMode",
            new HResult(),
            new Parameter[]{new Pointer(new UInt32())}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "getPageFlags",
            new HResult(),
            new Parameter[]{new Pointer(new UInt32())}
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "zoomIn",
            new HResult(),
            new Parameter[]
            {
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "zoomOut",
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
            "bestFit",
            new HResult(),
            new Parameter[]
            {
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "rotate",
            new HResult(),
            new Parameter[]
            {
                new UInt32()
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "nextPage",
            new HResult(),
            new Parameter[]
            {
            }
        ),
        new CoInterfaceVTBL.VirtualMethodCallback(this,
            "previousPage",
            new HResult(),
            new Parameter[]
            {
            }
        )
        }
    );
  }
}
