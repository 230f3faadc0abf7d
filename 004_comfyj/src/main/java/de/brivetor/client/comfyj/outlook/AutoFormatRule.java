/*
 * Gives the auto-format rule class its CLSID and two factories returning _AutoFormatRule. create
 * starts a running instance under a ClsCtx, and queryInterface turns an existing IUnknown into the
 * typed wrapper.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AutoFormatRuleImpl;

public class AutoFormatRule extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{0006F0A1-0000-0000-C000-000000000046}");

// Constructors
    public AutoFormatRule()
    {
    }


    public AutoFormatRule(AutoFormatRule object)
    {
        super(object);
    }

// Factory methods
    public static _AutoFormatRule create(ClsCtx clsCtx) throws ComException
    {
        _AutoFormatRuleImpl impl = new _AutoFormatRuleImpl(CLASS_ID, clsCtx);
        // The Impl is constructed from CLASS_ID first and then run, so a ComException from either
        // step ends the call.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AutoFormatRule queryInterface(IUnknown pUnk) throws ComException
    {
        _AutoFormatRuleImpl impl = new _AutoFormatRuleImpl();
        // pUnk is asked for the Impl's IID and fills the empty Impl it was handed.
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new AutoFormatRule(this);
    }

}
