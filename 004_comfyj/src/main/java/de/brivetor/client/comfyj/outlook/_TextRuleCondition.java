/*
 * Declares the Java contract for a rule condition object behind IDispatch. It exposes an enabled
 * flag, the condition type and a text value, and links upward to the application, session and
 * parent. Each method can throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TextRuleCondition class item
 */
public interface _TextRuleCondition extends IDispatch
{
    public final static String INTERFACE_IDENTIFIER = "{000630E0-0000-0000-C000-000000000046}";

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getEnabled() throws ComException;

    public void setEnabled(com.jniwrapper.win32.automation.types.VariantBool LPENABLED) throws ComException;

    public OlRuleConditionType getConditionType() throws ComException;

    /**
     * The text is read and written as a Variant rather than a BStr, so callers must handle the
     * value type it holds.
     */
    public com.jniwrapper.win32.automation.types.Variant getText() throws ComException;

    public void setText(com.jniwrapper.win32.automation.types.Variant LPTEXT) throws ComException;
}
