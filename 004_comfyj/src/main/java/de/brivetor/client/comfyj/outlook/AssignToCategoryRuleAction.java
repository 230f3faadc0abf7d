/*
 * Exposes the assign-to-category rule action as a creatable class whose factories return
 * _AssignToCategoryRuleAction. create starts and runs a new instance, and queryInterface adapts an
 * existing IUnknown.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AssignToCategoryRuleActionImpl;

public class AssignToCategoryRuleAction extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{000610D4-0000-0000-C000-000000000046}");

// Constructors
    public AssignToCategoryRuleAction()
    {
    }


    public AssignToCategoryRuleAction(AssignToCategoryRuleAction object)
    {
        // The copy constructor defers entirely to CoClass. clone relies on it, so a clone is
        // produced without going through create or oleRun.
        super(object);
    }

// Factory methods
    public static _AssignToCategoryRuleAction create(ClsCtx clsCtx) throws ComException
    {
        _AssignToCategoryRuleActionImpl impl = new _AssignToCategoryRuleActionImpl(CLASS_ID, clsCtx);
        // Running the object is the last step before it is returned; any ComException from it
        // propagates and the Impl is dropped.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AssignToCategoryRuleAction queryInterface(IUnknown pUnk) throws ComException
    {
        _AssignToCategoryRuleActionImpl impl = new _AssignToCategoryRuleActionImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new AssignToCategoryRuleAction(this);
    }

}
