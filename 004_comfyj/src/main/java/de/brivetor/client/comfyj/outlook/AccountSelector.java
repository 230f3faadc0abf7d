package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AccountSelectorImpl;

public class AccountSelector extends CoClass {

	/**
	 * Identifier for Account Selector.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{00061103-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public AccountSelector() {
	}

	/**
	 * Instantiates new instance-holder.
	 * 
	 * @param other Other instance of AccountSelector.
	 */
	public AccountSelector(AccountSelector other) {
		super(other);
	}

	/**
	 * Instantiates new instance of this holder.
	 * 
	 * @return {@link _AccountSelector}.
	 * @throws ComException if an error occurs
	 */
	public static _AccountSelector create(ClsCtx clsCtx) throws ComException {

		// Construction uses CLASS_ID with the caller's context; errors surface as ComException.
		_AccountSelectorImpl lib = new _AccountSelectorImpl(CLASS_ID, clsCtx);
		// Running must happen before return, so an object that fails to run is never handed out.
		OleFunctions.oleRun(lib);

		return lib;
	}
	
	/**
	 * Instantiates new instance of {@link _AccountSelector} from <code>unknown</code>.
	 * 
	 * @param unknown IUnknown.
	 * @return {@link _AccountSelector}.
	 * @throws ComException if an error occurs
	 */
	public static _AccountSelector queryInterface(IUnknown unknown) throws ComException {

		// The wrapper carries the IID that is requested and receives the result.
		_AccountSelectorImpl instance = new _AccountSelectorImpl();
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
		// The clone refers to the same underlying instance as this holder.
		return new AccountSelector(this);
	}
}
