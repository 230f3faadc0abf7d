package de.brivetor.client.comfyj.acctrllib;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * IAcCtrl COM Interface.
 * <p>
 * This interface wraps the IAcCtrl COM interface.
 *
 */
public interface IAcCtrl
        extends IDispatch
{
    /**
     * IAcCtrl interface IID.
     */
    public final static String INTERFACE_IDENTIFIER = "{FA08CFC7-B95C-4195-A3B2-B505DE4F1724}"; //$NON-NLS-1$

    /**
     * Wrapper for the <i>getSourcePath</i> method.
     *
     * @return the method call result.
     * @throws ComException on error
     */
    BStr getSourcePath() throws ComException;

    /**
     * Wrapper for the <i>putSourcePath</i> method.
     *
     * @param sourcePath the parameter to put.
     * @return the method call result.
     * @throws ComException on error
     */
    Int32 putSourcePath(BStr sourcePath) throws ComException;

    /**
     * Wrapper for the <i>Plot</i> method.
     *
     * @throws ComException on error
     */
    void plot() throws ComException;

    /**
     * Wrapper for the <i>Plot_Preview</i> method.
     *
     * @throws ComException on error
     */
    void plot_Preview() throws ComException;

    /**
     * Wrapper for the <i>ViewPlotDetails</i> method.
     *
     * @throws ComException on error
     */
    void viewPlotDetails() throws ComException;

    /**
     * Wrapper for the <i>PublishForMarkup</i> method.
     *
     * @param label label
     * @param collate collate
     * @return the method call result.
     * @throws ComException on error
     */
    Int32 publishForMarkup(BStr label, Int16 collate) throws ComException;

    /**
     * Wrapper for the <i>Publish</i> method.
     *
     * @throws ComException on error
     */
    void publish() throws ComException;

    /**
     * Wrapper for the <i>ViewPublishDetails</i> method.
     *
     * @throws ComException on error
     */
    void viewPublishDetails() throws ComException;

    /**
     * Wrapper for the <i>Drawing_Properties</i> method.
     *
     * @throws ComException on error
     */
    void drawing_Properties() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Realtime</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Realtime() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Previous</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Previous() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Window</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Window() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Dynamic</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Dynamic() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Center</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Center() throws ComException;

    /**
     * Wrapper for the <i>Zoom_In</i> method.
     *
     * @throws ComException on error
     */
    void zoom_In() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Out</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Out() throws ComException;

    /**
     * Wrapper for the <i>Zoom_All</i> method.
     *
     * @throws ComException on error
     */
    void zoom_All() throws ComException;

    /**
     * Wrapper for the <i>Zoom_Extents</i> method.
     *
     * @throws ComException on error
     */
    void zoom_Extents() throws ComException;

    /**
     * Wrapper for the <i>Pan_Realtime</i> method.
     *
     * @throws ComException on error
     */
    void pan_Realtime() throws ComException;

    /**
     * Wrapper for the <i>Pan_Point</i> method.
     *
     * @throws ComException on error
     */
    void pan_Point() throws ComException;

    /**
     * Wrapper for the <i>Named_Views</i> method.
     *
     * @throws ComException on error
     */
    void named_Views() throws ComException;

    /**
     * Wrapper for the <i>View_3D_Orbit</i> method.
     *
     * @throws ComException on error
     */
    void view_3D_Orbit() throws ComException;

    /**
     * Wrapper for the <i>Shade_2D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    void shade_2D_Wireframe() throws ComException;

    /**
     * Wrapper for the <i>Shade_3D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    void shade_3D_Wireframe() throws ComException;

    /**
     * Wrapper for the <i>Shade_Hidden</i> method.
     *
     * @throws ComException on error
     */
    void shade_Hidden() throws ComException;

    /**
     * Wrapper for the <i>Shade_Flat_Shaded</i> method.
     *
     * @throws ComException on error
     */
    void shade_Flat_Shaded() throws ComException;

    /**
     * Wrapper for the <i>Shade_Gourand_Shaded</i> method.
     *
     * @throws ComException on error
     */
    void shade_Gourand_Shaded() throws ComException;

    /**
     * Wrapper for the <i>Shade_Flat_Shaded_Edges_On</i> method.
     *
     * @throws ComException on error
     */
    void shade_Flat_Shaded_Edges_On() throws ComException;

    /**
     * Wrapper for the <i>Shade_Gourand_Shaded_Edges_On</i> method.
     *
     * @throws ComException on error
     */
    void shade_Gourand_Shaded_Edges_On() throws ComException;

    /**
     * Wrapper for the <i>CallBackImageResolve</i> method.
     *
     * @param name name
     * @param path path
     * @param plot plot, passed by reference
     * @param image image, passed by reference
     * @throws ComException on error
     */
    void callBackImageResolve(BStr name, BStr path, BStr plot, Int32 image) throws ComException;

    /**
     * Wrapper for the <i>CallBackFileResolve</i> method.
     *
     * @param fileID file ID
     * @param folderID folder ID
     * @param menuName passed by reference
     * @param submenuName passed by reference
     * @throws ComException on error
     */
    void callBackFileResolve(BStr fileID, BStr folderID, BStr menuName, Int32 submenuName) throws ComException;

    /**
     * Wrapper for the <i>Layer_Properties_Manager</i> method.
     *
     * @throws ComException on error
     */
    void layer_Properties_Manager() throws ComException;

    /**
     * Wrapper for the <i>Options</i> method.
     *
     * @throws ComException on error
     */
    void options() throws ComException;

    /**
     * Wrapper for the <i>Help</i> method.
     *
     * @throws ComException on error
     */
    void help() throws ComException;

    /**
     * Wrapper for the <i>CheckAutocadActiveState</i> method.
     *
     * @return the method call result.
     * @throws ComException on error
     */
    VariantBool checkAutocadActiveState() throws ComException;

    /**
     * Wrapper for the <i>_Deactivate</i> method.
     *
     * @throws ComException on error
     */
    void _Deactivate() throws ComException;

    /**
     * Wrapper for the <i>SilentPublish</i> method.
     *
     * @param settings settings
     * @return the method call result.
     * @throws ComException on error
     */
    Int32 silentPublish(Variant settings) throws ComException;

    /**
     * Wrapper for the <i>VisualStyle_2D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    void visualStyle_2D_Wireframe() throws ComException;

    /**
     * Wrapper for the <i>VisualStyle_3D_Wireframe</i> method.
     *
     * @throws ComException on error
     */
    void visualStyle_3D_Wireframe() throws ComException;

    /**
     * Wrapper for the <i>VisualStyle_Hidden</i> method.
     *
     * @throws ComException on error
     */
    void visualStyle_Hidden() throws ComException;

    /**
     * Wrapper for the <i>VisualStyle_Realistic</i> method.
     *
     * @throws ComException on error
     */
    void visualStyle_Realistic() throws ComException;

    /**
     * Wrapper for the <i>VisualStyle_Conceptual</i> method.
     *
     * @throws ComException on error
     */
    void visualStyle_Conceptual() throws ComException;

    /**
     * Wrapper for the <i>setPc3File</i> method.
     *
     * @param pc3File pc3 file
     * @throws ComException on error
     */
    void setPc3File(BStr pc3File) throws ComException;

    /**
     * Wrapper for the <i>setProd</i> method.
     *
     * @param prod prod
     * @throws ComException on error
     */
    void setProd(BStr prod) throws ComException;

    /**
     * Wrapper for the <i>ActiveSheet</i> property getter.
     *
     * @return the property value.
     * @throws ComException on error
     */
    BStr getActiveSheet() throws ComException;

    /**
     * Wrapper for the <i>ActiveSheet</i> property setter.
     *
     * @param name property value.
     * @throws ComException on error
     */
    void setActiveSheet(BStr name) throws ComException;
}
