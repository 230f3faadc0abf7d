/*
 * Pairs the address-rule-condition CLSID with its _AddressRuleCondition interface and offers two
 * ways to get it. create starts a new instance in a chosen ClsCtx, and queryInterface wraps an
 * object the caller already holds. Both hand back the same Impl type.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AddressRuleConditionImpl;

public class AddressRuleCondition extends CoClass
{
// CLSID
    public static final CLSID CLASS_ID = CLSID.create("{000610FA-0000-0000-C000-000000000046}");

// Constructors
    public AddressRuleCondition()
    {
    }


    public AddressRuleCondition(AddressRuleCondition object)
    {
        super(object);
    }

// Factory methods
    public static _AddressRuleCondition create(ClsCtx clsCtx) throws ComException
    {
        _AddressRuleConditionImpl impl = new _AddressRuleConditionImpl(CLASS_ID, clsCtx);
        // The new object is passed to oleRun before it is returned. If creation or running throws
        // ComException, the exception reaches the caller and no object is returned.
        OleFunctions.oleRun(impl);
        return impl;
    }

    public static _AddressRuleCondition queryInterface(IUnknown pUnk) throws ComException
    {
        // The Impl starts empty and only supplies its IID; pUnk.queryInterface fills it in.
        _AddressRuleConditionImpl impl = new _AddressRuleConditionImpl();
        pUnk.queryInterface(impl.getIID(), impl);
        return impl;
    }

    public CLSID getCLSID()
    {
        return CLASS_ID;
    }

    public Object clone()
    {
        return new AddressRuleCondition(this);
    }

}
