/*
 * Gives the application coclass its CLSID and two factories that both yield _Application. create
 * starts a new instance under the requested ClsCtx, and queryInterface wraps an existing IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;

public class Application extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{0006F03A-0000-0000-C000-000000000046}");

// Constructors
    public Application()
    {
    }


    public Application(Application object)
    {
        super(object);
    }

// Factory methods
    public static _Application create(ClsCtx clsCtx) throws ComException
    {
        _ApplicationImpl impl = new _ApplicationImpl(CLASS_ID, clsCtx);
        // oleRun is applied to the freshly built Impl, so the caller receives the object only
        // after that call has completed.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _Application queryInterface(IUnknown pUnk) throws ComException
    {
        _ApplicationImpl impl = new _ApplicationImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    /**
     * Copies through the copy constructor, so a clone never passes through create or oleRun.
     */
    public Object clone()
    {
        return new Application(this);
    }

}
