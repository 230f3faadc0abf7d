/*
 * Java proxy for the method-less __EloPluginPreView interface. It adds only its IID and clone to
 * IDispatchImpl, so any use goes through the inherited dispatch calls.
 */
package de.brivetor.client.comfyj.eloplugin.impl;

import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.eloplugin.__EloPluginPreView;

public class __EloPluginPreViewImpl extends IDispatchImpl implements __EloPluginPreView
{

    public __EloPluginPreViewImpl()
    {
    }

    public __EloPluginPreViewImpl(IUnknown comObject)
        throws ComException
    {
        super(comObject);
    }

    public __EloPluginPreViewImpl(CLSID clsid, ClsCtx classContext)
        throws ComException
    {
        super(clsid, classContext);
    }

    public __EloPluginPreViewImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx classContext)
        throws ComException
    {
        super(clsid, outerUnknown, classContext);
    }

    protected __EloPluginPreViewImpl(IUnknownImpl objectToWrap)
        throws ComException
    {
        super(objectToWrap);
    }

    public IID getIID()
    {
        // Returns the identifier parsed once from INTERFACE_IDENTIFIER at class load.
        return _iid;
    }

    public Object clone()
    {
        // Wraps this object through the protected constructor, so the copy keeps the subclass
        // type.
        return new __EloPluginPreViewImpl(this);
    }

    public static final String INTERFACE_IDENTIFIER = "{D8D11D7A-23ED-424F-9338-CCF89FCBFB0A}";
    /**
     * Must stay equal to __EloPluginPreView.INTERFACE_IDENTIFIER.
     */
    private static final IID _iid = IID.create("{D8D11D7A-23ED-424F-9338-CCF89FCBFB0A}");

}
