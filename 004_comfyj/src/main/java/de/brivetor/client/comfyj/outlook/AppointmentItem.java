/*
 * Binds the appointment-item CLSID to its _AppointmentItem interface and gives two ways in. create
 * builds a new instance under a ClsCtx and runs it, and queryInterface wraps an object the caller
 * already holds.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AppointmentItemImpl;

public class AppointmentItem extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{00061030-0000-0000-C000-000000000046}");

// Constructors
    public AppointmentItem()
    {
    }


    public AppointmentItem(AppointmentItem object)
    {
        super(object);
    }

// Factory methods
    public static _AppointmentItem create(ClsCtx clsCtx) throws ComException
    {
        // CLASS_ID is the same constant that getCLSID reports, so created objects and the class
        // report one identity.
        _AppointmentItemImpl impl = new _AppointmentItemImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AppointmentItem queryInterface(IUnknown pUnk) throws ComException
    {
        // The Impl starts empty and is populated by the query on pUnk, using the Impl's own IID.
        _AppointmentItemImpl impl = new _AppointmentItemImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new AppointmentItem(this);
    }

}
