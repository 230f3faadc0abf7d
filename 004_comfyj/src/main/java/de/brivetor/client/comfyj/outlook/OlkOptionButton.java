/*
 * Makes a COM object of the class in CLASS_ID and returns it as _OlkOptionButton, backed by
 * _OlkOptionButtonImpl. create starts a new instance and runs it, and queryInterface gets the
 * interface from an object the caller already has.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkOptionButtonImpl;

public class OlkOptionButton extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F04B-0000-0000-C000-000000000046}");

	public OlkOptionButton() {
	}

	public OlkOptionButton(OlkOptionButton other) {
		super(other);
	}

	/**
	 * clsCtx chooses the server context; a ComException from building or running the object
	 * reaches the caller.
	 */
	public static _OlkOptionButton create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkOptionButtonImpl result = new _OlkOptionButtonImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * pUnknown must be non-null; its query writes the interface named by the impl's IID into
	 * result.
	 */
	public static _OlkOptionButton queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkOptionButtonImpl result = new _OlkOptionButtonImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Returns a copy made by the copy constructor, typed as OlkOptionButton.
	 */
	@Override
	public Object clone() {
		return new OlkOptionButton(this);
	}
}
