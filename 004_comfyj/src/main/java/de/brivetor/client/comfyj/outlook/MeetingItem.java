/*
 * Wraps the COM class with the identifier below as a CoClass and returns _MeetingItem interface
 * objects, either freshly created or obtained from an existing COM object. Both factory paths
 * build a _MeetingItemImpl, but only create passes CLASS_ID and a ClsCtx to it.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._MeetingItemImpl;

public class MeetingItem extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{00061036-0000-0000-C000-000000000046}");

    public MeetingItem() {
    }

    public MeetingItem(MeetingItem source) {
        super(source);
    }

    public static _MeetingItem create(ClsCtx clsCtx) throws ComException {
        _MeetingItemImpl result = new _MeetingItemImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    /**
     * The empty impl supplies the IID to ask for and is then filled in by the call.
     */
    public static _MeetingItem queryInterface(IUnknown unknown) throws ComException {
        _MeetingItemImpl interfaceData = new _MeetingItemImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new MeetingItem(this);
    }
}
