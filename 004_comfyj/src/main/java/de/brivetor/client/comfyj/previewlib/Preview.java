/*
 * Represents the preview coclass by its fixed CLSID and returns its IPreview2 interface in two
 * ways. create builds a new instance in the given ClsCtx and runs it. queryInterface asks an
 * existing object for IPreview2.
 */
package de.brivetor.client.comfyj.previewlib;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.previewlib.impl.IPreview2Impl;

public class Preview extends CoClass {

	public final static CLSID CLASS_ID = CLSID.create("{50F16B26-467E-11D1-8271-00C04FC3183B}");

	public Preview() {
	}

	public Preview(Preview src) {
		super(src);
	}

	public static IPreview2 create(ClsCtx context) throws ComException {
		IPreview2Impl spreview = new IPreview2Impl(CLASS_ID, context);
		// OleRun moves the new object into the OLE running state before the caller gets it.
		OleFunctions.oleRun(spreview);
		return spreview;
	}

	public static IPreview2 queryInterface(IUnknown pUnk) throws ComException {
		IPreview2Impl spreview = new IPreview2Impl();
		// Asks pUnk for the IID that IPreview2Impl reports, writing the interface into spreview.
		pUnk.queryInterface(spreview.getIID(), spreview);
		return spreview;
	}

	@Override
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	@Override
	public Object clone() {
		return new Preview(this);
	}
}
