package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AccountsImpl;

public class Accounts extends CoClass {

	/**
	 * Identifier for Accounts.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{000610C4-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public Accounts() {
	}

	/**
	 * Instantiates new instance-holder.
	 * 
	 * @param other Other instance of Accounts.
	 */
	public Accounts(Accounts other) {
		super(other);
	}

	/**
	 * Instantiates new instance of this holder.
	 * 
	 * @return {@link _Accounts}.
	 * @throws ComException if an error occurs
	 */
	public static _Accounts create(ClsCtx clsCtx) throws ComException {

		// Uses CLASS_ID in the given context; any failure is thrown as ComException.
		_AccountsImpl lib = new _AccountsImpl(CLASS_ID, clsCtx);
		// Runs the object before it is returned to the caller.
		OleFunctions.oleRun(lib);

		return lib;
	}
	
	/**
	 * Instantiates new instance of {@link _Accounts} from <code>unknown</code>.
	 * 
	 * @param unknown IUnknown.
	 * @return {@link _Accounts}.
	 * @throws ComException if an error occurs
	 */
	public static _Accounts queryInterface(IUnknown unknown) throws ComException {

		// Empty wrapper filled through queryInterface using its own IID.
		_AccountsImpl instance = new _AccountsImpl();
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
		// The copy constructor keeps the same wrapped instance.
		return new Accounts(this);
	}
}
