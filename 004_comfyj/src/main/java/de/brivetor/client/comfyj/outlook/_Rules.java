/*
 * Declares the dispatch interface for the collection of rules. It finds a rule by a Variant index,
 * creates one from a name and an OlRuleType, removes one, and saves the collection, with or
 * without a ShowProgress argument. It also has a flag for RSS rule processing. Every call may
 * throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _Rules extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630CC-0000-0000-C000-000000000046}";

	public _Rule item(Variant Index)throws ComException;

	/**
	 * create returns the new rule as a _Rule, so its actions and conditions can be set on the
	 * returned object.
	 */
	public _Rule create(BStr Name,OlRuleType RuleType)throws ComException;

	public void save(Variant ShowProgress)throws ComException;

	/**
	 * The bare save overload omits ShowProgress.
	 */
	public void save()throws ComException;

	/**
	 * remove takes the same Variant index form as item.
	 */
	public void remove(Variant Index)throws ComException;

	public _Application getApplication()throws ComException;

	public OlObjectClass getClassProperty()throws ComException;

	public _NameSpace getSession()throws ComException;
	
	public IDispatch getParent()throws ComException;

	public Int32 getCount()throws ComException;

	public VariantBool getIsRssRulesProcessingEnabled()throws ComException;

	public void setIsRssRulesProcessingEnabled(VariantBool lpgf)throws ComException;

}
