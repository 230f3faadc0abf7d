/*
 * Binds the calendar-view CLSID to its _CalendarView interface. create builds and runs a fresh
 * instance under a ClsCtx, and queryInterface adapts an existing IUnknown to the typed wrapper.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CalendarViewImpl;

public class CalendarView extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{00062003-0000-0000-C000-000000000046}");

// Constructors
    public CalendarView()
    {
    }


    public CalendarView(CalendarView object)
    {
        super(object);
    }

// Factory methods
    public static _CalendarView create(ClsCtx clsCtx) throws ComException
    {
        _CalendarViewImpl impl = new _CalendarViewImpl(CLASS_ID, clsCtx);
        // oleRun is called before the Impl is returned, so any failure there surfaces as
        // ComException to the caller.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _CalendarView queryInterface(IUnknown pUnk) throws ComException
    {
        _CalendarViewImpl impl = new _CalendarViewImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        // Copies through the copy constructor, so a clone skips create and oleRun.
        return new CalendarView(this);
    }

}
