/*
 * Supplies the calendar-module CLSID and factories that produce _CalendarModule. create makes and
 * runs a new instance under a ClsCtx, and queryInterface wraps an existing object obtained
 * elsewhere.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CalendarModuleImpl;

public class CalendarModule extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{000610EA-0000-0000-C000-000000000046}");

// Constructors
    public CalendarModule()
    {
    }


    public CalendarModule(CalendarModule object)
    {
        super(object);
    }

// Factory methods
    public static _CalendarModule create(ClsCtx clsCtx) throws ComException
    {
        _CalendarModuleImpl impl = new _CalendarModuleImpl(CLASS_ID, clsCtx);
        // The object is run as the final step of create, so nothing is returned unless both
        // construction and running finish without ComException.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _CalendarModule queryInterface(IUnknown pUnk) throws ComException
    {
        _CalendarModuleImpl impl = new _CalendarModuleImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        // Always the static CLASS_ID, identical for every instance and for create.
        return CLASS_ID;
    }

    public Object clone()
    {
        return new CalendarModule(this);
    }

}
