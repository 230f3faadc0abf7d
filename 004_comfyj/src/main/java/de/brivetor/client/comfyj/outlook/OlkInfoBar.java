/*
 * Makes a COM object of the class in CLASS_ID and returns it as _OlkInfoBar, backed by
 * _OlkInfoBarImpl. create builds and runs a new instance, and queryInterface wraps an existing
 * one.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkInfoBarImpl;

public class OlkInfoBar extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F054-0000-0000-C000-000000000046}");

	public OlkInfoBar() {
	}

	public OlkInfoBar(OlkInfoBar other) {
		super(other);
	}

	/**
	 * clsCtx picks the server context, and a ComException from either step reaches the caller.
	 */
	public static _OlkInfoBar create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkInfoBarImpl result = new _OlkInfoBarImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * The query needs a non-null pUnknown and fills result with the interface named by the impl's
	 * IID.
	 */
	public static _OlkInfoBar queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkInfoBarImpl result = new _OlkInfoBarImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Copies through the copy constructor and returns an OlkInfoBar rather than the interface
	 * type.
	 */
	@Override
	public Object clone() {
		return new OlkInfoBar(this);
	}
}
