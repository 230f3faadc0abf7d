/*
 * Makes a COM object of the class in CLASS_ID and returns it as _OlkFrameHeader, backed by
 * _OlkFrameHeaderImpl. create starts a fresh instance and runs it, and queryInterface obtains the
 * interface from an object the caller already holds.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkFrameHeaderImpl;

public class OlkFrameHeader extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F057-0000-0000-C000-000000000046}");

	public OlkFrameHeader() {
	}

	public OlkFrameHeader(OlkFrameHeader other) {
		super(other);
	}

	/**
	 * Any ComException from creating or running the object is not caught here; clsCtx selects
	 * where the server runs.
	 */
	public static _OlkFrameHeader create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkFrameHeaderImpl result = new _OlkFrameHeaderImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * pUnknown must be non-null; its query writes the interface for the impl's IID into result.
	 */
	public static _OlkFrameHeader queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkFrameHeaderImpl result = new _OlkFrameHeaderImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	/**
	 * Returns the static class id, so every instance reports the same CLSID.
	 */
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	@Override
	public Object clone() {
		return new OlkFrameHeader(this);
	}
}
