/*
 * Server-side virtual table for _EloPluginPreView, built on IDispatchVTBL. It registers one
 * callback per interface method, each returning an HResult and taking a single pointer argument.
 */
package de.brivetor.client.comfyj.eloplugin.server;

import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

public class _EloPluginPreViewVTBL extends IDispatchVTBL
{

    public _EloPluginPreViewVTBL(CoClassMetaInfo metaInfo)
    {
        super(metaInfo);
        // Entry order fixes the slot order that COM callers index into, so it must follow the
        // method order of _EloPluginPreView. Inserting or reordering entries would route calls to
        // the wrong Java method. Getter entries pass a trailing 0 that setter entries do not.
        addMembers(new Parameter[] {
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getAvailableFunctions", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getNumberOfPages", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getCurrentPage", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "setGotoPage", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "setPrintFile", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "setFileName", new HResult(), new Parameter[] {
                new Pointer(new BStr())
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "setZoomValue", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            }), new CoInterfaceVTBL.VirtualMethodCallback(this, "setRotateValue", new HResult(), new Parameter[] {
                new Pointer(new Int16())
            })
        });
    }
}
