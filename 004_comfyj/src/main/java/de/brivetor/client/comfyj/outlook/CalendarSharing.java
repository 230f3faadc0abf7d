/*
 * Gives the calendar-sharing class its CLSID with two factories returning _CalendarSharing. create
 * starts and runs a new instance in the given ClsCtx, and queryInterface wraps an IUnknown the
 * caller already has.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CalendarSharingImpl;

public class CalendarSharing extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{000610E2-0000-0000-C000-000000000046}");

// Constructors
    public CalendarSharing()
    {
    }


    public CalendarSharing(CalendarSharing object)
    {
        super(object);
    }

// Factory methods
    public static _CalendarSharing create(ClsCtx clsCtx) throws ComException
    {
        _CalendarSharingImpl impl = new _CalendarSharingImpl(CLASS_ID, clsCtx);
        // Running follows construction from CLASS_ID; a ComException from either step stops create
        // before it returns.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _CalendarSharing queryInterface(IUnknown pUnk) throws ComException
    {
        _CalendarSharingImpl impl = new _CalendarSharingImpl();
        // The Impl begins empty and is filled by pUnk answering for the Impl's own IID.
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new CalendarSharing(this);
    }

}
