/*
 * Wraps one COM class as a CoClass and returns _NoteItem interface objects. Each object is either
 * newly created in a given ClsCtx and run with oleRun, or obtained from an existing IUnknown
 * through queryInterface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NoteItemImpl;

public class NoteItem extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{00061034-0000-0000-C000-000000000046}");

    public NoteItem() {
    }

    public NoteItem(NoteItem source) {
        super(source);
    }

    public static _NoteItem create(ClsCtx clsCtx) throws ComException {
        _NoteItemImpl result = new _NoteItemImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    /**
     * The impl is created empty only to supply the IID to request, and the call then fills it in
     * place.
     */
    public static _NoteItem queryInterface(IUnknown unknown) throws ComException {
        _NoteItemImpl interfaceData = new _NoteItemImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new NoteItem(this);
    }
}
