package de.brivetor.client.comfyj.acctrllib.server;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * @jniwrapper.generated
 */
public class IAcCtrlVTBL extends IDispatchVTBL {
    public IAcCtrlVTBL(CoClassMetaInfo info) {
        super(info);
        addMembers((Parameter[]) new VirtualMethodCallback[]{
            new VirtualMethodCallback(this, "getSourcePath", new HResult(), new Parameter[]{
                new Pointer(new BStr()),
            }, 0),
            new VirtualMethodCallback(this, "putSourcePath", new HResult(), new Parameter[]{
                new BStr(),
                new Pointer(new Int32()),
            }, 1),
            new VirtualMethodCallback(this, "plot", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "plot_Preview", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "viewPlotDetails", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "publishForMarkup", new HResult(), new Parameter[]{
                new BStr(),
                new Int16(),
                new Pointer(new Int32()),
            }, 2),
            new VirtualMethodCallback(this, "publish", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "viewPublishDetails", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "drawing_Properties", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Realtime", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Previous", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Window", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Dynamic", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Center", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_In", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Out", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_All", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "zoom_Extents", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "pan_Realtime", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "pan_Point", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "named_Views", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "view_3D_Orbit", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_2D_Wireframe", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_3D_Wireframe", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_Hidden", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_Flat_Shaded", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_Gourand_Shaded", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_Flat_Shaded_Edges_On", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "shade_Gourand_Shaded_Edges_On", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "callBackImageResolve", new HResult(), new Parameter[]{
                new BStr(),
                new BStr(),
                new Pointer(new BStr()),
                new Pointer(new Int32()),
            }),
            new VirtualMethodCallback(this, "callBackFileResolve", new HResult(), new Parameter[]{
                new BStr(),
                new BStr(),
                new Pointer(new BStr()),
                new Pointer(new Int32()),
            }),
            new VirtualMethodCallback(this, "layer_Properties_Manager", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "options", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "help", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "getActiveSheet", new HResult(), new Parameter[]{
                new Pointer(new BStr()),
            }, 0),
            new VirtualMethodCallback(this, "setActiveSheet", new HResult(), new Parameter[]{
                new BStr(),
            }),
            new VirtualMethodCallback(this, "checkAutocadActiveState", new HResult(), new Parameter[]{
                new Pointer(new VariantBool()),
            }, 0),
            new VirtualMethodCallback(this, "_Deactivate", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "silentPublish", new HResult(), new Parameter[]{
                new Pointer(new Variant()),
                new Pointer(new Int32()),
            }, 1),
            new VirtualMethodCallback(this, "visualStyle_2D_Wireframe", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "visualStyle_3D_Wireframe", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "visualStyle_Hidden", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "visualStyle_Realistic", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "visualStyle_Conceptual", new HResult(), new Parameter[]{
            }),
            new VirtualMethodCallback(this, "setPc3File", new HResult(), new Parameter[]{
                new BStr(),
            }),
            new VirtualMethodCallback(this, "setProd", new HResult(), new Parameter[]{
                new BStr(),
            }),
        });
    }

}
