/*
 * Declares the dispatch interface for one rule. A caller reads and changes its name, execution
 * order and enabled flag, runs it with one of three execute overloads, and reaches its actions,
 * conditions and exceptions as separate collection interfaces. Every call may throw ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _Rule extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{000630CD-0000-0000-C000-000000000046}";

	/**
	 * The execute overloads pass either four named Variant arguments, the same arguments as a
	 * Variant array, or none at all.
	 */
	public void execute(Variant ShowProgress,Variant FolderItems,Variant AddItems,Variant ApplyToSubFolders)throws ComException;
	
	public void execute(Variant[] varArgs)throws ComException;

	public void execute()throws ComException;

	public _Application getApplication()throws ComException;
	
	public OlObjectClass getClassProperty()throws ComException;
	
	public _NameSpace getSession()throws ComException;
	
	public IDispatch getParent()throws ComException;

	public BStr getName()throws ComException;

	public void setName(BStr lpSz)throws ComException;

	public Int32 getExecutionOrder()throws ComException;

	/**
	 * Execution order is a plain Int32 wrapper; this interface does not check its range.
	 */
	public void setExecutionOrder(Int32 lpl)throws ComException;

	public OlRuleType getRuleType()throws ComException;

	/**
	 * getEnabled and setEnabled use VariantBool, the automation boolean wrapper, not Java boolean.
	 */
	public VariantBool getEnabled()throws ComException;

	public void setEnabled(VariantBool lpgf)throws ComException;

	public VariantBool getIsLocalRule()throws ComException;

	public _RuleActions getActions()throws ComException;

	public _RuleConditions getConditions()throws ComException;

	/**
	 * getExceptions returns the same _RuleConditions type as getConditions, so code that walks one
	 * collection also works on the other.
	 */
	public _RuleConditions getExceptions()throws ComException;
}
