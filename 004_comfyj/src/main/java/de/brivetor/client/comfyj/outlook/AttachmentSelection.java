/*
 * Provides the attachment-selection class with its CLSID and factories returning
 * _AttachmentSelection. create makes and runs a new instance in the given ClsCtx, and
 * queryInterface wraps one obtained elsewhere.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AttachmentSelectionImpl;

public class AttachmentSelection extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{000610F9-0000-0000-C000-000000000046}");

// Constructors
    public AttachmentSelection()
    {
    }


    public AttachmentSelection(AttachmentSelection object)
    {
        super(object);
    }

// Factory methods
    public static _AttachmentSelection create(ClsCtx clsCtx) throws ComException
    {
        _AttachmentSelectionImpl impl = new _AttachmentSelectionImpl(CLASS_ID, clsCtx);
        // oleRun must succeed before the Impl escapes; a thrown ComException leaves the caller
        // with nothing.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AttachmentSelection queryInterface(IUnknown pUnk) throws ComException
    {
        _AttachmentSelectionImpl impl = new _AttachmentSelectionImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    /**
     * Every instance returns the single static CLASS_ID, the same value create passes to the Impl.
     */
    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new AttachmentSelection(this);
    }

}
