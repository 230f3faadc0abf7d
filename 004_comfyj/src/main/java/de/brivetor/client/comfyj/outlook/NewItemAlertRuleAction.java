/*
 * Binds a fixed COM class identifier to a CoClass wrapper that yields _NewItemAlertRuleAction
 * interface objects. Both static factories build a _NewItemAlertRuleActionImpl. create passes
 * CLASS_ID and a ClsCtx and runs the result with oleRun, while queryInterface leaves the impl
 * empty and lets an existing IUnknown fill it for the impl's IID.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._NewItemAlertRuleActionImpl;

public class NewItemAlertRuleAction extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610D7-0000-0000-C000-000000000046}");

    public NewItemAlertRuleAction() {
    }

    public NewItemAlertRuleAction(NewItemAlertRuleAction source) {
        super(source);
    }

    public static _NewItemAlertRuleAction create(ClsCtx clsCtx) throws ComException {
        _NewItemAlertRuleActionImpl result = new _NewItemAlertRuleActionImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _NewItemAlertRuleAction queryInterface(IUnknown unknown) throws ComException {
        _NewItemAlertRuleActionImpl interfaceData = new _NewItemAlertRuleActionImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    /**
     * Uses the copy constructor, which passes this wrapper to CoClass.
     */
    public Object clone() {
        return new NewItemAlertRuleAction(this);
    }
}
