package de.brivetor.client.comfyj.stdole;

import com.jniwrapper.Int;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.IDispatch;

/**
 * COM dispatch interface for a picture; each property's getter and setter share one DISPID, and
 * invoke kind selects read or write.
 */
public interface Picture extends IDispatch {

    /**
     * Interface ID used to query this interface; it must match exactly.
     */
    String INTERFACE_IDENTIFIER = "{7BF80981-BF32-101A-8BBB-00AA00300CAB}";

    int DISPID_getHandle = 0;

    int DISPID_setHandle = 0;

    int DISPID_getHPal = 2;

    int DISPID_setHPal = 2;

    int DISPID_getType = 3;

    int DISPID_setType = 3;

    int DISPID_getWidth = 4;

    int DISPID_setWidth = 4;

    int DISPID_getHeight = 5;

    int DISPID_setHeight = 5;

    /**
     * Render is a method call, so it has its own id and no get/set pair.
     */
    int DISPID_render = 6;

    /**
     * @param hdc         Handle of the destination device context
     * @param x           Specifies the horizontal position in the destination device context at which to place the upper-left corner of the source image.
     * @param y           Specifies the vertical position in the destination device context at which to place the upper-left corner of the source image.
     * @param cx          Specifies the horizontal dimension (width) of the destination rectangle.
     * @param cy          Specifies the vertical dimension (height) of the destination rectangle.
     * @param xSrc        Specifies the upper-left horizontal coordinate in the source image where rendering is to be started.
     * @param ySrc        Specifies the upper-left vertical coordinate in the source image where rendering is to be started.
     * @param srcWidth    Specifies the horizontal extent of the source image to render.
     * @param srcHeight   Specifies the vertical extent of the source image to render.
     * @param cliprectPtr If set, specifies a RECTL structure indicating which part of the source image is visible on the output device
     */
    void render(Int hdc, Int32 x, Int32 y, Int32 cx, Int32 cy, OLE_XPOS_HIMETRIC xSrc, OLE_YPOS_HIMETRIC ySrc, OLE_XSIZE_HIMETRIC srcWidth, OLE_YSIZE_HIMETRIC srcHeight, Pointer.Void cliprectPtr);

    /**
     * Handle and palette are exposed as OLE_HANDLE, a signed 32-bit value, so a wider native
     * handle would not fit.
     */
    OLE_HANDLE getHandle();

    void setHandle(OLE_HANDLE handle);

    OLE_HANDLE getHPal();

    void setHPal(OLE_HANDLE hPal);

    /**
     * Type is returned as a 16-bit code.
     */
    Int16 getType();

    void setType(Int16 int16);

    /**
     * Width and height are given in HIMETRIC units, not pixels; callers must convert them before
     * using them as device sizes for render.
     */
    OLE_XSIZE_HIMETRIC getWidth();

    void setWidth(OLE_XSIZE_HIMETRIC width);

    OLE_YSIZE_HIMETRIC getHeight();

    void setHeight(OLE_YSIZE_HIMETRIC height);
}
