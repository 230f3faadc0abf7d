/*
 * Makes a COM object of the class in CLASS_ID and returns it as _OlkListBox, backed by
 * _OlkListBoxImpl. create builds and runs a new instance, while queryInterface wraps an object
 * that already exists.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkListBoxImpl;

public class OlkListBox extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F04E-0000-0000-C000-000000000046}");

	public OlkListBox() {
	}

	public OlkListBox(OlkListBox other) {
		super(other);
	}

	/**
	 * clsCtx selects the server context, and a ComException from construction or activation is
	 * passed on.
	 */
	public static _OlkListBox create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkListBoxImpl result = new _OlkListBoxImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * result is filled by pUnknown's query for the impl's IID, so pUnknown must be non-null.
	 */
	public static _OlkListBox queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkListBoxImpl result = new _OlkListBoxImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Clones through the copy constructor, keeping the same static CLASS_ID.
	 */
	@Override
	public Object clone() {
		return new OlkListBox(this);
	}
}
