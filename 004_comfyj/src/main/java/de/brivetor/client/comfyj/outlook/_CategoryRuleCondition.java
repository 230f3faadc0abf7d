package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Binding to a rule condition that matches on categories. Enabled state and the category list are
 * the only writable members.
 */
public interface _CategoryRuleCondition extends IDispatch {
    /**
     * The COM interface ID for this dispatch interface. It must match the type library for the
     * binding to succeed.
     */
    public static final String INTERFACE_IDENTIFIER = "{000630DC-0000-0000-C000-000000000046}";

    _Application getApplication() throws ComException ;

    /**
     * Same rename as on the other wrappers, to avoid clashing with the final Object.getClass.
     */
    OlObjectClass getClassProperty() throws ComException ;

    _NameSpace getSession() throws ComException ;

    /**
     * Typed as IDispatch because the owning object's type is not fixed by this interface.
     */
    IDispatch getParent() throws ComException ;

    /**
     * Specifies
     * whether a RuleCondition object is enabled or disabled.
     */
    VariantBool getEnabled() throws ComException ;

    /**
     * Specifies
     * whether a RuleCondition object is enabled or disabled.
     */
    void setEnabled(VariantBool value) throws ComException ;

    /**
     * Indicates
     * the type of condition represented by a RuleCondition object.
     */
    OlRuleConditionType getConditionType() throws ComException ;

    /**
     * An array
     * of strings of category names for a CategoryRuleCondition object.
     */
    Variant getCategories() throws ComException ;

    /**
     * An array
     * of strings of category names for a CategoryRuleCondition object.
     */
    void setCategories(Variant categories) throws ComException ;
}
