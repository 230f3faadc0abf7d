package de.brivetor.client.comfyj.acctrllib.impl;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.acctrllib.IAcCtrl;

/**
 * IAcCtrl implementation.
 * <p>
 * This class implements the IAcCtrl COM interface.
 *
 */
public class IAcCtrlImpl
        extends IDispatchImpl
        implements IAcCtrl
{
    /**
     * IAcCtrl interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{FA08CFC7-B95C-4195-A3B2-B505DE4F1724}"; //$NON-NLS-1$

    /**
     * Protected constructor for the coclass.
     *
     * @param original object to copy
     */
    protected IAcCtrlImpl(IUnknownImpl original)
            throws ComException
    {
        // Used by clone to produce a second wrapper over the same interface pointer.
        super(original);
    }

    /**
     * Creates an instance of the coclass from the IUnknown implementation.
     *
     * @param unknown source unknown
     * @throws ComException if source or IID not supported
     */
    public IAcCtrlImpl(IUnknown unknown)
            throws ComException
    {
        // Queries the given object for the IAcCtrl IID; throws ComException if it is not
        // supported.
        super(unknown);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid coclass id
     * @param clsCtx CLASSCTX flags
     * @throws ComException if source or IID not supported
     */
    public IAcCtrlImpl(CLSID clsid, ClsCtx clsCtx)
            throws ComException
    {
        // Creates a COM object of the given class and binds it to IAcCtrl.
        super(clsid, clsCtx);
    }

    /**
     * Creates an instance of the given coclass.
     *
     * @param clsid              coclass id
     * @param parentUnknownImpl  server application creating object (used for embedding)
     * @param clsCtx             CLASSCTX flags
     * @throws ComException      if source or IID not supported
     */
    public IAcCtrlImpl(CLSID clsid, IUnknownImpl parentUnknownImpl, ClsCtx clsCtx)
            throws ComException
    {
        // The parent unknown is forwarded so the created object can be embedded in it.
        super(clsid, parentUnknownImpl, clsCtx);
    }

    /**
     * Default constructor for the coclass.
     */
    public IAcCtrlImpl()
    {
    }

    /**
     * Wrapper for the <i>getSourcePath</i> method.
     *
     * @return the method call result.
     * @throws ComException on error
     */
    public BStr getSourcePath()
            throws ComException
    {
        // Out-parameter holder; the server writes the string into it through a pointer.
        BStr sourcePath = new BStr();
        // Slot 7 is the first custom method after IUnknown's three and IDispatch's four slots.
        // Out-values are wrapped in Pointer, while in-values are passed as they are.
        invokeStandardVirtualMethod(7, (byte) 2,	new Parameter[] {(sourcePath == null ? PTR_NULL : new Pointer(sourcePath))});
        return sourcePath;
    }

    /**
     * Wrapper for the <i>putSourcePath</i> method.
     *
     * @param sourcePath the parameter to put.
     * @return the method call result.
     * @throws ComException on error
     */
    public Int32 putSourcePath(BStr sourcePath)
            throws ComException
    {
        // Holder for the server's result value, filled through the pointer below.
        Int32 pRetVal = new Int32();
        // The path is passed by value and a null becomes a null pointer; the result comes back
        // through the second argument.
        invokeStandardVirtualMethod(8, (byte) 2,	new Parameter[] {(sourcePath == null ? PTR_NULL : sourcePath),(pRetVal == null ? PTR_NULL : new Pointer(pRetVal))});
        return pRetVal;
    }

    /**
     * Wrapper for the <i>Plot</i> method.
     *
     * @throws ComException on error
     */
    public void plot()
            throws ComException
    {
        // Each wrapper call is tied to a fixed vtable slot, so reordering the interface on either
        // side would call the wrong method.
        invokeStandardVirtualMethod(9, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Plot_Preview</i> method.
     *
     * @throws ComException on error
     */
    public void plot_Preview()
            throws ComException
    {
        invokeStandardVirtualMethod(10, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>ViewPlotDetails</i> method.
     *
     * @throws ComException on error
     */
    public void viewPlotDetails()
            throws ComException
    {
        invokeStandardVirtualMethod(11, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>PublishForMarkup</i> method.
     *
     * @param label label
     * @param collate collate
     * @return the method call result.
     * @throws ComException on error
     */
    public Int32 publishForMarkup(BStr label, Int16 collate)
            throws ComException
    {
        Int32 pRetVal = new Int32();
        // collate has no null guard, so passing null here fails on the Java side rather than being
        // sent as a null pointer.
        invokeStandardVirtualMethod(12, (byte) 2,	new Parameter[] {(label == null ? PTR_NULL : label),(collate),(pRetVal == null ? PTR_NULL : new Pointer(pRetVal))});
        return pRetVal;
    }

    /**
     * Wrapper for the <i>Publish</i> method.
     *
     * @throws ComException on error
     */
    public void publish()
            throws ComException
    {
        invokeStandardVirtualMethod(13, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>ViewPublishDetails</i> method.
     *
     * @throws ComException on error
     */
    public void viewPublishDetails()
            throws ComException
    {
        invokeStandardVirtualMethod(14, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Drawing_Properties</i> method.
     *
     * @throws ComException on error
     */
    public void drawing_Properties()
            throws ComException
    {
        invokeStandardVirtualMethod(15, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Realtime</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Realtime()
            throws ComException
    {
        invokeStandardVirtualMethod(16, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Previous</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Previous()
            throws ComException
    {
        invokeStandardVirtualMethod(17, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Window</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Window()
            throws ComException
    {
        invokeStandardVirtualMethod(18, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Dynamic</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Dynamic()
            throws ComException
    {
        invokeStandardVirtualMethod(19, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Center</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Center()
            throws ComException
    {
        invokeStandardVirtualMethod(20, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_In</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_In()
            throws ComException
    {
        invokeStandardVirtualMethod(21, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Out</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Out()
            throws ComException
    {
        invokeStandardVirtualMethod(22, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_All</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_All()
            throws ComException
    {
        invokeStandardVirtualMethod(23, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Zoom_Extents</i> method.
     *
     * @throws ComException on error
     */
    public void zoom_Extents()
            throws ComException
    {
        invokeStandardVirtualMethod(24, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Pan_Realtime</i> method.
     *
     * @throws ComException on error
     */
    public void pan_Realtime()
            throws ComException
    {
        invokeStandardVirtualMethod(25, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Pan_Point</i> method.
     *
     * @throws ComException on error
     */
    public void pan_Point()
            throws ComException
    {
        invokeStandardVirtualMethod(26, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Named_Views</i> method.
     *
     * @throws ComException on error
     */
    public void named_Views()
            throws ComException
    {
        invokeStandardVirtualMethod(27, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>View_3D_Orbit</i> method.
     *
     * @throws ComException on error
     */
    public void view_3D_Orbit()
            throws ComException
    {
        invokeStandardVirtualMethod(28, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_2D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    public void shade_2D_Wireframe()
            throws ComException
    {
        invokeStandardVirtualMethod(29, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_3D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    public void shade_3D_Wireframe()
            throws ComException
    {
        invokeStandardVirtualMethod(30, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_Hidden</i> method.
     *
     * @throws ComException on error
     */
    public void shade_Hidden()
            throws ComException
    {
        invokeStandardVirtualMethod(31, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_Flat_Shaded</i> method.
     *
     * @throws ComException on error
     */
    public void shade_Flat_Shaded()
            throws ComException
    {
        invokeStandardVirtualMethod(32, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_Gourand_Shaded</i> method.
     *
     * @throws ComException on error
     */
    public void shade_Gourand_Shaded()
            throws ComException
    {
        invokeStandardVirtualMethod(33, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_Flat_Shaded_Edges_On</i> method.
     *
     * @throws ComException on error
     */
    public void shade_Flat_Shaded_Edges_On()
            throws ComException
    {
        invokeStandardVirtualMethod(34, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Shade_Gourand_Shaded_Edges_On</i> method.
     *
     * @throws ComException on error
     */
    public void shade_Gourand_Shaded_Edges_On()
            throws ComException
    {
        invokeStandardVirtualMethod(35, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>CallBackImageResolve</i> method.
     *
     * @param name name
     * @param path path
     * @param plot plot, passed by reference
     * @param image image, passed by reference
     * @throws ComException on error
     */
    public void callBackImageResolve(BStr name, BStr path, BStr plot, Int32 image)
            throws ComException
    {
        // plot and image are wrapped in Pointer, so the server can write back into them; name and
        // path go in by value.
        invokeStandardVirtualMethod(36, (byte) 2,	new Parameter[] {(name == null ? PTR_NULL : name),(path == null ? PTR_NULL : path),(plot == null ? PTR_NULL : new Pointer(plot)),(image == null ? PTR_NULL : new Pointer(image))});
    }

    /**
     * Wrapper for the <i>CallBackFileResolve</i> method.
     *
     * @param fileID file ID
     * @param folderID folder ID
     * @param menuName passed by reference
     * @param submenuName passed by reference
     * @throws ComException on error
     */
    public void callBackFileResolve(BStr fileID, BStr folderID, BStr menuName, Int32 submenuName)
            throws ComException
    {
        // menuName and submenuName are by-reference and can be changed by the server; the two IDs
        // are by-value.
        invokeStandardVirtualMethod(37, (byte) 2,	new Parameter[] {(fileID == null ? PTR_NULL : fileID),(folderID == null ? PTR_NULL : folderID),(menuName == null ? PTR_NULL : new Pointer(menuName)),(submenuName == null ? PTR_NULL : new Pointer(submenuName))});
    }

    /**
     * Wrapper for the <i>Layer_Properties_Manager</i> method.
     *
     * @throws ComException on error
     */
    public void layer_Properties_Manager()
            throws ComException
    {
        invokeStandardVirtualMethod(38, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Options</i> method.
     *
     * @throws ComException on error
     */
    public void options()
            throws ComException
    {
        invokeStandardVirtualMethod(39, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>Help</i> method.
     *
     * @throws ComException on error
     */
    public void help()
            throws ComException
    {
        // Help uses slot 40; slots 41 and 42 belong to the ActiveSheet property further down, so
        // the next call continues at 43.
        invokeStandardVirtualMethod(40, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>CheckAutocadActiveState</i> method.
     *
     * @return the method call result.
     * @throws ComException on error
     */
    public VariantBool checkAutocadActiveState()
            throws ComException
    {
        VariantBool pRetVal = new VariantBool();
        // Slot 43 follows the ActiveSheet getter and setter at 41 and 42, since the slot order
        // follows the server's layout, not the order of methods in this file.
        invokeStandardVirtualMethod(43, (byte) 2,	new Parameter[] {(pRetVal == null ? PTR_NULL : new Pointer(pRetVal))});
        return pRetVal;
    }

    /**
     * Wrapper for the <i>_Deactivate</i> method.
     *
     * @throws ComException on error
     */
    public void _Deactivate()
            throws ComException
    {
        invokeStandardVirtualMethod(44, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>SilentPublish</i> method.
     *
     * @param settings settings
     * @return the method call result.
     * @throws ComException on error
     */
    public Int32 silentPublish(Variant settings)
            throws ComException
    {
        Int32 pRetVal = new Int32();
        // settings is passed as a pointer to the Variant rather than by value; a null settings is
        // sent as a null pointer.
        invokeStandardVirtualMethod(45, (byte) 2,	new Parameter[] {(settings == null ? PTR_NULL : new Pointer(settings)),(pRetVal == null ? PTR_NULL : new Pointer(pRetVal))});
        return pRetVal;
    }

    /**
     * Wrapper for the <i>VisualStyle_2D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    public void visualStyle_2D_Wireframe()
            throws ComException
    {
        invokeStandardVirtualMethod(46, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>VisualStyle_3D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    public void visualStyle_3D_Wireframe()
            throws ComException
    {
        invokeStandardVirtualMethod(47, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>VisualStyle_Hidden</i> method.
     *
     * @throws ComException on error
     */
    public void visualStyle_Hidden()
            throws ComException
    {
        invokeStandardVirtualMethod(48, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>VisualStyle_Realistic</i> method.
     *
     * @throws ComException on error
     */
    public void visualStyle_Realistic()
            throws ComException
    {
        invokeStandardVirtualMethod(49, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>VisualStyle_Conceptual</i> method.
     *
     * @throws ComException on error
     */
    public void visualStyle_Conceptual()
            throws ComException
    {
        invokeStandardVirtualMethod(50, (byte) 2,	new Parameter[] {});
    }

    /**
     * Wrapper for the <i>setPc3File</i> method.
     *
     * @param pc3File pc3 file
     * @throws ComException on error
     */
    public void setPc3File(BStr pc3File)
            throws ComException
    {
        // The path string is sent by value; null becomes a null pointer and the server decides how
        // to handle it.
        invokeStandardVirtualMethod(51, (byte) 2,	new Parameter[] {(pc3File == null ? PTR_NULL : pc3File)});
    }

    /**
     * Wrapper for the <i>setProd</i> method.
     *
     * @param prod prod
     * @throws ComException on error
     */
    public void setProd(BStr prod)
            throws ComException
    {
        invokeStandardVirtualMethod(52, (byte) 2,	new Parameter[] {(prod == null ? PTR_NULL : prod)});
    }

    /**
     * Wrapper for the <i>ActiveSheet</i> property getter.
     *
     * @return the property value.
     * @throws ComException on error
     */
    public BStr getActiveSheet()
            throws ComException
    {
        BStr pbstrName = new BStr();
        // Property getter at slot 41: the server writes the sheet name into pbstrName through the
        // pointer.
        invokeStandardVirtualMethod(41, (byte) 2,	new Parameter[] {(pbstrName == null ? PTR_NULL : new Pointer(pbstrName))});
        return pbstrName;
    }

    /**
     * Wrapper for the <i>ActiveSheet</i> property setter.
     *
     * @param name property value.
     * @throws ComException on error
     */
    public void setActiveSheet(BStr name)
            throws ComException
    {
        // Property setter at slot 42, right after the getter; a null name is sent as a null
        // pointer.
        invokeStandardVirtualMethod(42, (byte) 2,	new Parameter[] {(name == null ? PTR_NULL : name)});
    }

    /**
     * Gets IID of this interface.
     *
     * @return IID of this interface
     */
    public IID getIID()
    {
        // Static IID used when querying objects for IAcCtrl.
        return IAcCtrlImpl._iid;
    }

    /**
     * Create a full copy of this object.
     *
     * @return a full copy of this object.
     */
    public Object clone()
    {
        // The copy refers to the same underlying interface as this object.
        return new IAcCtrlImpl(this);
    }

    // Interface ID
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);
}
