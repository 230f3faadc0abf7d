/*
 * Provides a CoClass wrapper for one fixed class identifier plus two static ways to reach its
 * _MobileItem interface. create makes a new instance in the requested context and runs it via
 * OleFunctions before returning it, while queryInterface asks an IUnknown that is already held.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._MobileItemImpl;

public class MobileItem extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610FE-0000-0000-C000-000000000046}");

    public MobileItem() {
    }

    public MobileItem(MobileItem source) {
        super(source);
    }

    public static _MobileItem create(ClsCtx clsCtx) throws ComException {
        _MobileItemImpl result = new _MobileItemImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _MobileItem queryInterface(IUnknown unknown) throws ComException {
        _MobileItemImpl interfaceData = new _MobileItemImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    /**
     * Goes through the copy constructor, so CoClass builds the copy from this wrapper.
     */
    public Object clone() {
        return new MobileItem(this);
    }
}
