package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._AccountImpl;

/**
 * Holder for the Account coclass; create and queryInterface return the _Account interface rather
 * than this class.
 */
public class Account extends CoClass {

	/**
	 * Identifier for Account.
	 */
	public static final CLSID CLASS_ID = CLSID.create("{000610C5-0000-0000-C000-000000000046}");

	/**
	 * Default constructor.
	 */
	public Account() {
	}

	/**
	 * Instantiates instance-holder from <code>other</code>.
	 * 
	 * @param other other instance-holder.
	 */
	public Account(Account other) {
		super(other);
	}

	/**
	 * Instantiates new instance of Account.
	 * 
	 * @return {@link _Account}.
	 * @throws ComException if an error occurs.
	 */
	public static _Account create(ClsCtx clsCtx) throws ComException {

		// The CLSID together with clsCtx decides which server and context the object is created
		// in.
		_AccountImpl lib = new _AccountImpl(CLASS_ID, clsCtx);
		// Runs the object after creation; a failure here surfaces as ComException and nothing is
		// returned.
		OleFunctions.oleRun(lib);

		return lib;
	}
	
	/**
	 * Queries the {@link _Account} interface for specified IUnknown.
	 * 
	 * @param unknown Instance to extract {@link _Account} from.
	 * @return {@link _Account}.
	 * @throws ComException if an error occurs.
	 */
	public static _Account queryInterface(IUnknown unknown) throws ComException {

		// Starts as an empty wrapper and is filled by queryInterface; its own IID selects the
		// requested interface.
		_AccountImpl instance = new _AccountImpl();
		unknown.queryInterface(instance.getIID(), instance);

		return instance;
	}

	/**
	 * Gets class identifier.
	 * 
	 * @return Class Identifier of Account.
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
		// Uses the copy constructor so the clone wraps the same COM instance as this holder.
		return new Account(this);
	}
}
