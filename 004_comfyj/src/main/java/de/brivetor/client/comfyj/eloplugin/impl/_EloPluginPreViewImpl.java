/*
 * Java proxy for _EloPluginPreView that turns each interface call into a late-bound IDispatch
 * property access by name through Automation. Getters read a property with no arguments and cast
 * the result to Int16. Setters pass their single argument by reference and substitute the
 * inherited PTR_NULL when given null. The constructors only forward to IDispatchImpl, and getIID
 * supplies the identifier that EloPluginPreView.queryInterface requests.
 */
package de.brivetor.client.comfyj.eloplugin.impl;

import com.jniwrapper.Int16;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.eloplugin._EloPluginPreView;

public class _EloPluginPreViewImpl extends IDispatchImpl implements _EloPluginPreView
{

    /**
     * Empty proxy, bound later, as EloPluginPreView.queryInterface does.
     */
    public _EloPluginPreViewImpl()
    {
    }

    public _EloPluginPreViewImpl(IUnknown comObject)
        throws ComException
    {
        super(comObject);
    }

    /**
     * EloPluginPreView.create uses this to instantiate the class in the given context.
     */
    public _EloPluginPreViewImpl(CLSID clsid, ClsCtx classContext)
        throws ComException
    {
        super(clsid, classContext);
    }

    public _EloPluginPreViewImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx classContext)
        throws ComException
    {
        super(clsid, outerUnknown, classContext);
    }

    protected _EloPluginPreViewImpl(IUnknownImpl objectToWrap)
        throws ComException
    {
        super(objectToWrap);
    }

    public Int16 getAvailableFunctions()
        throws ComException
    {
        // The empty Parameter array means the property get takes no arguments, and the result is
        // requested as Int16, which the cast relies on.
        return (Int16)Automation.getDispatchProperty(this, "AvailableFunctions", new Parameter[0], Int16.class);
    }

    public Int16 getNumberOfPages()
        throws ComException
    {
        return (Int16)Automation.getDispatchProperty(this, "NumberOfPages", new Parameter[0], Int16.class);
    }

    public Int16 getCurrentPage()
        throws ComException
    {
        return (Int16)Automation.getDispatchProperty(this, "CurrentPage", new Parameter[0], Int16.class);
    }

    public void setGotoPage(Int16 gotoPage)
        throws ComException
    {
        // The value is wrapped in a Pointer so it travels by reference, and null becomes PTR_NULL
        // instead of a Pointer. Every setter below repeats this pattern, including the BStr one.
        Automation.setDispatchProperty(this, "GotoPage", new Parameter[] {
            gotoPage == null ? PTR_NULL : new Pointer(gotoPage)
        });
    }

    public void setPrintFile(Int16 printFile)
        throws ComException
    {
        Automation.setDispatchProperty(this, "PrintFile", new Parameter[] {
            printFile == null ? PTR_NULL : new Pointer(printFile)
        });
    }

    public void setFileName(BStr fileName)
        throws ComException
    {
        Automation.setDispatchProperty(this, "FileName", new Parameter[] {
            fileName == null ? PTR_NULL : new Pointer(fileName)
        });
    }

    public void setZoomValue(Int16 zoomValue)
        throws ComException
    {
        Automation.setDispatchProperty(this, "ZoomValue", new Parameter[] {
            zoomValue == null ? PTR_NULL : new Pointer(zoomValue)
        });
    }

    public void setRotateValue(Int16 rotateValue)
        throws ComException
    {
        Automation.setDispatchProperty(this, "RotateValue", new Parameter[] {
            rotateValue == null ? PTR_NULL : new Pointer(rotateValue)
        });
    }

    public IID getIID()
    {
        // Returns the static _iid, the same identifier as INTERFACE_IDENTIFIER.
        return _iid;
    }

    public Object clone()
    {
        // Builds the copy through the protected wrapping constructor rather than copying fields
        // here.
        return new _EloPluginPreViewImpl(this);
    }

    public static final String INTERFACE_IDENTIFIER = "{1A2BA1DB-A67D-48E3-8724-8E8A77E1FBDA}";
    /**
     * Parsed once at class load; it must match INTERFACE_IDENTIFIER and _EloPluginPreView, or
     * queryInterface asks for a different interface.
     */
    private static final IID _iid = IID.create("{1A2BA1DB-A67D-48E3-8724-8E8A77E1FBDA}");

}
