/*
 * Binds one COM class identifier to a Java wrapper type and hands out _MarkAsTaskRuleAction
 * interface objects for it. create builds a new instance through the implementation class and runs
 * it. queryInterface wraps an existing COM object, and getCLSID reports the same constant that
 * create uses.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._MarkAsTaskRuleActionImpl;

public class MarkAsTaskRuleAction extends CoClass
{
    public static final CLSID CLASS_ID =
        CLSID.create("{000610D6-0000-0000-C000-000000000046}");

    public MarkAsTaskRuleAction() {
    }

    public MarkAsTaskRuleAction(MarkAsTaskRuleAction source) {
        super(source);
    }

    /**
     * Any ComException from construction or from oleRun reaches the caller, and the object is
     * returned only after oleRun completes.
     */
    public static _MarkAsTaskRuleAction create(ClsCtx clsCtx) throws ComException {
        _MarkAsTaskRuleActionImpl result = new _MarkAsTaskRuleActionImpl(CLASS_ID, clsCtx);
        OleFunctions.oleRun(result);
        return result;
    }

    public static _MarkAsTaskRuleAction queryInterface(IUnknown unknown) throws ComException {
        _MarkAsTaskRuleActionImpl interfaceData = new _MarkAsTaskRuleActionImpl();
        unknown.queryInterface(interfaceData.getIID(), interfaceData);
        return interfaceData;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new MarkAsTaskRuleAction(this);
    }
}
