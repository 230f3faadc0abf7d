/*
 * Gives the auto-format rules collection class its CLSID and factories returning _AutoFormatRules.
 * create builds and runs an instance in the requested ClsCtx, and queryInterface wraps an IUnknown
 * the caller supplies.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AutoFormatRulesImpl;

public class AutoFormatRules extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{0006F0A2-0000-0000-C000-000000000046}");

// Constructors
    public AutoFormatRules()
    {
    }


    public AutoFormatRules(AutoFormatRules object)
    {
        super(object);
    }

// Factory methods
    public static _AutoFormatRules create(ClsCtx clsCtx) throws ComException
    {
        _AutoFormatRulesImpl impl = new _AutoFormatRulesImpl(CLASS_ID, clsCtx);
        // Runs the object before handing it back; if this throws, the caller never receives the
        // Impl.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AutoFormatRules queryInterface(IUnknown pUnk) throws ComException
    {
        _AutoFormatRulesImpl impl = new _AutoFormatRulesImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        // A clone is built through the copy constructor, reusing CoClass copying rather than
        // creating a new COM object.
        return new AutoFormatRules(this);
    }

}
