package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IWebBrowser2Impl;

/**
 * MSDN Info: CoClass class; UUID "C08AFD90-F2A1-11D1-8455-00A0C91F3880"
 */
public class ShellBrowserWindow extends CoClass {

	/**
	 * The CLSID of this class
	 */
	public static final CLSID CLASS_ID = CLSID.create("{C08AFD90-F2A1-11D1-8455-00A0C91F3880}");

	/**
	 * Default constructor. It creates no COM object.
	 */
	public ShellBrowserWindow() {
	}

	/**
	 * Copy constructor used by clone.
	 */
	public ShellBrowserWindow(ShellBrowserWindow shellbrowserwindow) {
		super(shellbrowserwindow);
	}

	/**
	 * Creates new instance of the wrapper implementation stored in .ocx 'shdocvw', representing
	 * 'ShellBrowserWindow' class, and puts it into the running state.
	 *
	 * @param clsCtx  the context in which the executable code for this object will run - enumeration
	 *                representing the bitmask {@link ClsCtx}
	 * @return the default "IWebBrowser2" interface of the created object
	 * @throws ComException if there is an error
	 */
	public static IWebBrowser2 create(ClsCtx clsCtx) throws ComException {
		// Same pattern as the other coclasses, but this class's CLSID decides which object is
		// created.
		IWebBrowser2Impl ret = new IWebBrowser2Impl(CLASS_ID, clsCtx);
		// Puts the object into the running state before it is returned.
		OleFunctions.oleRun(ret);
		return ret;
	}

	/**
	 * Queries this CoClass-type object for default implementation of "IWebBrowser2" interface.
	 *
	 * @param obj the IUnknown instance representing this coclass
	 * @return the interface
	 * @throws ComException if there is an error
	 */
	public static IWebBrowser2 queryInterface(IUnknown obj) throws ComException {
		IWebBrowser2Impl ret = new IWebBrowser2Impl();
		// Fails with a ComException if obj does not expose IWebBrowser2.
		obj.queryInterface(ret.getIID(), ret);
		return ret;
	}

	/**
	 * Returns the CLSID of this coclass.
	 *
	 * @return the <CODE>CLSID</CODE> of this coclass
	 * @see CLSID
	 */
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	/**
	 * Returns a copy of the same coclass type.
	 */
	@Override
	public Object clone() {
		return new ShellBrowserWindow(this);
	}
}
