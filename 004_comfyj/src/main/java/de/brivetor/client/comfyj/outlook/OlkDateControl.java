/*
 * Makes a COM object of the class in CLASS_ID and hands it back as _OlkDateControl, backed by
 * _OlkDateControlImpl. create builds a new instance and runs it, and queryInterface attaches to an
 * existing object instead.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkDateControlImpl;

public class OlkDateControl extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F056-0000-0000-C000-000000000046}");

	public OlkDateControl() {
	}

	public OlkDateControl(OlkDateControl other) {
		super(other);
	}

	/**
	 * A ComException from construction or activation propagates to the caller; clsCtx picks the
	 * server context.
	 */
	public static _OlkDateControl create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkDateControlImpl result = new _OlkDateControlImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * result stays unbound until pUnknown's query fills it with the interface named by the impl's
	 * IID.
	 */
	public static _OlkDateControl queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkDateControlImpl result = new _OlkDateControlImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Builds a copy through the copy constructor, so the clone has the same static CLASS_ID.
	 */
	@Override
	public Object clone() {
		return new OlkDateControl(this);
	}
}
