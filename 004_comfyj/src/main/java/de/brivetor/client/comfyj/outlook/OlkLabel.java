/*
 * Makes a COM object of the class in CLASS_ID and returns it as _OlkLabel, backed by
 * _OlkLabelImpl. create starts and runs a new instance, and queryInterface attaches to an existing
 * object.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkLabelImpl;

public class OlkLabel extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F067-0000-0000-C000-000000000046}");

	public OlkLabel() {
	}

	public OlkLabel(OlkLabel other) {
		super(other);
	}

	/**
	 * A ComException from construction or oleRun propagates; clsCtx sets the server context.
	 */
	public static _OlkLabel create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkLabelImpl result = new _OlkLabelImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * pUnknown must not be null; its query fills result with the interface for the impl's IID.
	 */
	public static _OlkLabel queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkLabelImpl result = new _OlkLabelImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Returns a copy built by the copy constructor.
	 */
	@Override
	public Object clone() {
		return new OlkLabel(this);
	}
}
