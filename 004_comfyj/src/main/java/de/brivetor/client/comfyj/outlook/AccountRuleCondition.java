package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AccountRuleConditionImpl;

public class AccountRuleCondition extends CoClass {

	/**
	 * Identifier for Account Rule Condition.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{000610DB-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public AccountRuleCondition() {
	}

	/**
	 * Instantiates new instance-holder.
	 * 
	 * @param other Other instance of AccountRuleCondition.
	 */
	public AccountRuleCondition(AccountRuleCondition other) {
		super(other);
	}

	/**
	 * Instantiates new instance of this holder.
	 * 
	 * @return {@link _AccountRuleCondition}.
	 * @throws ComException if an error occurs
	 */
	public static _AccountRuleCondition create(ClsCtx clsCtx) throws ComException {

		// Created from CLASS_ID in the requested context; ComException propagates to the caller.
		_AccountRuleConditionImpl lib = new _AccountRuleConditionImpl(CLASS_ID, clsCtx);
		// The object is run before it is returned, so callers get a running instance.
		OleFunctions.oleRun(lib);

		return lib;
	}
	
	/**
	 * Instantiates new instance of {@link _AccountRuleCondition} from <code>unknown</code>.
	 * 
	 * @param unknown IUnknown.
	 * @return {@link _AccountRuleCondition}.
	 * @throws ComException if an error occurs
	 */
	public static _AccountRuleCondition queryInterface(IUnknown unknown) throws ComException {

		// Empty wrapper whose IID tells queryInterface which interface to fill in.
		_AccountRuleConditionImpl instance = new _AccountRuleConditionImpl();
		unknown.queryInterface(instance.getIID(), instance);

		return instance;
	}

	/**
	 * Retrieves the class ID.
	 * 
	 * @return class ID.
	 */
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Instantiates copy of this instance-holder.
	 * 
	 * @return Copy of this instance-holder.
	 */
	@Override
	public Object clone() {
		// The copy shares the wrapped instance through the copy constructor.
		return new AccountRuleCondition(this);
	}
}
