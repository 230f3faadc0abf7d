package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._CategoryRuleConditionImpl;

/**
 * Coclass for _CategoryRuleCondition Interface
 */
public class CategoryRuleCondition extends CoClass {
    /**
     * Used for activation and by getCLSID(); it must equal the registered CLSID of
     * CategoryRuleCondition.
     */
    public static final CLSID CLASS_ID = CLSID.create("{000610DC-0000-0000-C000-000000000046}");

    /**
     * Constructor.
     */
    public CategoryRuleCondition() {
    }

    /**
     * Constructor. Creates new Coclass based on provided parameter.
     */
    public CategoryRuleCondition(final CategoryRuleCondition parameter) {
        super(parameter);
    }

    /**
     * Helper method which creates coclass impl and passes it to <code>OleFunctions.oleRun</code>.
     *
     * @param clsCtx class context
     * @return _CategoryRuleCondition dispinterface.
     * @throws com.jniwrapper.win32.com.ComException if an error has occurred
     */
    public static _CategoryRuleCondition create(ClsCtx clsCtx) throws ComException {
        // Combines this class's CLSID with the caller's ClsCtx, so the caller decides in-process
        // or out-of-process activation.
        final _CategoryRuleConditionImpl clsImpl = new _CategoryRuleConditionImpl(CLASS_ID, clsCtx);
        // oleRun runs on the new impl before it is returned; on failure ComException propagates
        // and nothing is returned.
        OleFunctions.oleRun(clsImpl);

        return clsImpl;
    }

    /**
     * Wraps an existing object; the query uses the impl's IID, so the object must support
     * _CategoryRuleCondition.
     */
    public static _CategoryRuleCondition queryInterface(IUnknown unknown) throws ComException {
        final _CategoryRuleConditionImpl clsImpl = new _CategoryRuleConditionImpl();
        unknown.queryInterface(clsImpl.getIID(), clsImpl);

        return clsImpl;
    }

    public CLSID getCLSID() {
        return CLASS_ID;
    }

    public Object clone() {
        return new CategoryRuleCondition(this);
    }
}
