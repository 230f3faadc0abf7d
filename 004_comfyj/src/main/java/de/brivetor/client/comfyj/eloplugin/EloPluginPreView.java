/*
 * Binds the COM class identified by CLASS_ID to the Java proxy _EloPluginPreViewImpl. create makes
 * a new object in the given class context, and queryInterface wraps an IUnknown the caller already
 * holds. The static block sets CLASS_ID before either factory can run.
 */
package de.brivetor.client.comfyj.eloplugin;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.eloplugin.impl._EloPluginPreViewImpl;

public class EloPluginPreView extends CoClass
{

    public static _EloPluginPreView create(ClsCtx classContext)
        throws ComException
    {
        _EloPluginPreViewImpl instance = new _EloPluginPreViewImpl(CLASS_ID, classContext);
        // oleRun puts the new object in the running state before the proxy is returned.
        OleFunctions.oleRun(instance);
        return instance;
    }

    public static _EloPluginPreView queryInterface(IUnknown unk)
        throws ComException
    {
        _EloPluginPreViewImpl instance = new _EloPluginPreViewImpl();
        // The empty proxy receives the interface pointer matching its own IID, so it must be
        // created before this call.
        unk.queryInterface(instance.getIID(), instance);
        return instance;
    }

    public static final CLSID CLASS_ID;

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public EloPluginPreView()
    {
    }

    public EloPluginPreView(EloPluginPreView another)
    {
        super(another);
    }

    public Object clone()
    {
        return new EloPluginPreView(this);
    }

    static 
    {
        CLASS_ID = CLSID.create("{C112A0AE-C79B-4116-AAD9-D5D439B65613}");
    }
}
