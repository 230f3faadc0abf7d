/*
 * Declares a typed Java view of a rule-action COM object. Besides the shared application, session
 * and parent getters, it pairs getters and setters for its enabled state, flag text and mark
 * interval, while the action type is read-only.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _MarkAsTaskRuleAction extends IDispatch {
	
	public static final String INTERFACE_IDENTIFIER = "{000630D6-0000-0000-C000-000000000046}";
	
	public _Application getApplication() throws ComException;
	public OlObjectClass getClassProperty() throws ComException;
	public _NameSpace getSession() throws ComException;
	public IDispatch getParent() throws ComException;
	public VariantBool getEnabled() throws ComException;
	public void setEnabled(VariantBool enabled) throws ComException;
	/**
	 * Read-only: no setter exists here.
	 */
	public OlRuleActionType getActionType() throws ComException;
	public BStr getFlagTo() throws ComException;
	public void setFlagTo(BStr flagTo) throws ComException;
	public OlMarkInterval getMarkInterval() throws ComException;
	public void setMarkInterval(OlMarkInterval markInterval) throws ComException;
}
