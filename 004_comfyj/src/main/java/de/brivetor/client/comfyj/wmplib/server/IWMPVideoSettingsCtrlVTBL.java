/*
 * Lays out the native call table for a video settings interface built on IDispatch. It holds
 * paired getters and setters for brightness, contrast, hue and saturation, plus a parameterless
 * reset. Each getter writes an Int32 through a pointer, and each setter takes an Int32 by value;
 * every slot returns an HResult.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class IWMPVideoSettingsCtrlVTBL extends IDispatchVTBL {

    public IWMPVideoSettingsCtrlVTBL(CoClassMetaInfo info) {
        // The IDispatch base supplies the leading slots, so the members added below follow them in
        // the table.
        super(info);
        // Entry order must stay as written, since each callback takes the next slot position. Only
        // the getters carry a trailing 0, which matches the index of their single Pointer
        // parameter; setters and reset pass no index because they write nothing back.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "getBrightness", new HResult(), new Parameter[] {
                                new Pointer(new Int32())
                        }, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "setBrightness", new HResult(), new Parameter[] {
                                new Int32()
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "getContrast", new HResult(), new Parameter[] {
                                new Pointer(new Int32())
                        }, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "setContrast", new HResult(), new Parameter[] {
                                new Int32()
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "getHue", new HResult(), new Parameter[] {
                                new Pointer(new Int32())
                        }, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "setHue", new HResult(), new Parameter[] {
                                new Int32()
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "getSaturation", new HResult(), new Parameter[] {
                                new Pointer(new Int32())
                        }, 0),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "setSaturation", new HResult(), new Parameter[] {
                                new Int32()
                        }),
                new CoInterfaceVTBL.VirtualMethodCallback(this,
                        "reset", new HResult(), new Parameter[] {
                        }) });
    }
}
