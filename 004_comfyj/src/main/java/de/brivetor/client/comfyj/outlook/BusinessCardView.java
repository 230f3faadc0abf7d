/*
 * Associates the business-card view CLSID with its _BusinessCardView interface. create starts a
 * new running instance in a chosen ClsCtx, and queryInterface adapts an already obtained IUnknown
 * to the same wrapper.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._BusinessCardViewImpl;

public class BusinessCardView extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{0006200B-0000-0000-C000-000000000046}");

// Constructors
    public BusinessCardView()
    {
    }


    public BusinessCardView(BusinessCardView object)
    {
        super(object);
    }

// Factory methods
    public static _BusinessCardView create(ClsCtx clsCtx) throws ComException
    {
        _BusinessCardViewImpl impl = new _BusinessCardViewImpl(CLASS_ID, clsCtx);
        // oleRun is applied after construction and before return; a failure surfaces as
        // ComException and no object is returned.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _BusinessCardView queryInterface(IUnknown pUnk) throws ComException
    {
        _BusinessCardViewImpl impl = new _BusinessCardViewImpl();
        // The empty Impl supplies only its IID, and the query on pUnk fills it in.
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new BusinessCardView(this);
    }

}
