/*
 * Declares the dispatch interface of the preview object. Through this interface, three Int16
 * values can only be read, and page, print, file name, zoom and rotation can only be set. Any call
 * may raise ComException from the COM layer.
 */
package de.brivetor.client.comfyj.eloplugin;

import com.jniwrapper.Int16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;

public interface _EloPluginPreView extends IDispatch
{

    /**
     * _EloPluginPreViewImpl uses the same identifier for its IID.
     */
    public static final String INTERFACE_IDENTIFIER = "{1A2BA1DB-A67D-48E3-8724-8E8A77E1FBDA}";

    public abstract Int16 getAvailableFunctions()
        throws ComException;

    public abstract Int16 getNumberOfPages()
        throws ComException;

    public abstract Int16 getCurrentPage()
        throws ComException;

    public abstract void setGotoPage(Int16 page)
        throws ComException;

    public abstract void setPrintFile(Int16 printFile)
        throws ComException;

    public abstract void setFileName(BStr fileName)
        throws ComException;

    public abstract void setZoomValue(Int16 zoom)
        throws ComException;

    public abstract void setRotateValue(Int16 rotation)
        throws ComException;
}
