package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.shdocvw.impl.IWebBrowser2Impl;

/**
 * MSDN Info: CoClass class; UUID "D5E8041D-920F-45E9-B8FB-B1DEB82C6E5E"
 */
public class InternetExplorerMedium extends CoClass {

	/**
	 * The CLSID of this class
	 */
	public static final CLSID CLASS_ID = CLSID.create("{D5E8041D-920F-45E9-B8FB-B1DEB82C6E5E}");

	/**
	 * Default constructor. It creates no COM object. Use create to get a running instance.
	 */
	public InternetExplorerMedium() {
	}

	/**
	 * Copy constructor used by clone. State is copied through the CoClass superclass.
	 */
	public InternetExplorerMedium(InternetExplorerMedium internetexplorermedium) {
		super(internetexplorermedium);
	}

	/**
	 * Creates new instance of the wrapper implementation stored in .ocx 'shdocvw', representing
	 * 'InternetExplorerMedium' class, and puts it into the running state.
	 *
	 * @param clsCtx  the context in which the executable code for this object will run - enumeration
	 *                representing the bitmask {@link ClsCtx}
	 * @return the default "IWebBrowser2" interface of the created object
	 * @throws ComException if there is an error
	 */
	public static IWebBrowser2 create(ClsCtx clsCtx) throws ComException {
		// Same steps as InternetExplorer.create, but with this class's CLSID, so a different
		// coclass is started.
		IWebBrowser2Impl ret = new IWebBrowser2Impl(CLASS_ID, clsCtx);
		// Puts the object into the running state before it is handed out.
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
		// Starts as an empty wrapper. queryInterface below fills it.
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
	 * Copies through the copy constructor, so the clone keeps this coclass type.
	 */
	@Override
	public Object clone() {
		return new InternetExplorerMedium(this);
	}
}
