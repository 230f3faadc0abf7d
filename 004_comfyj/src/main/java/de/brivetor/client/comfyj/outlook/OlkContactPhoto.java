/*
 * Makes a COM object of the class in CLASS_ID and returns it through the _OlkContactPhoto
 * interface, backed by _OlkContactPhotoImpl. create starts and runs a new instance, while
 * queryInterface wraps an object that already exists. The two are alternatives, not steps to call
 * in order.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkContactPhotoImpl;

public class OlkContactPhoto extends CoClass {
	public static final CLSID CLASS_ID = CLSID.create("{0006F04F-0000-0000-C000-000000000046}");

	public OlkContactPhoto() {
	}

	public OlkContactPhoto(OlkContactPhoto other) {
		super(other);
	}

	/**
	 * clsCtx chooses the server context; a ComException raised by construction or by oleRun
	 * reaches the caller.
	 */
	public static _OlkContactPhoto create(ClsCtx clsCtx) throws ComException {
		// Create object instance
		_OlkContactPhotoImpl result = new _OlkContactPhotoImpl(CLASS_ID, clsCtx);
		// Activate the object
		OleFunctions.oleRun(result);
		return result;
	}

	/**
	 * pUnknown must not be null; its query fills result in place with the interface given by the
	 * impl's IID.
	 */
	public static _OlkContactPhoto queryInterface(IUnknown pUnknown) throws ComException {
		// Create object instance
		_OlkContactPhotoImpl result = new _OlkContactPhotoImpl();
		// Call IUnknown.QueryInterface()
		pUnknown.queryInterface(result.getIID(), result);
		return result;
	}

	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Copies through the copy constructor and returns an OlkContactPhoto, not the _OlkContactPhoto
	 * interface.
	 */
	@Override
	public Object clone() {
		return new OlkContactPhoto(this);
	}
}
