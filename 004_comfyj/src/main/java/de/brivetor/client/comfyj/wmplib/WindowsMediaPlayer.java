package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.wmplib.impl.IWMPPlayer4Impl;

/**
 * CoClass of the Windows Media Player control; its default interface is IWMPPlayer4.
 * UUID "6BF52A52-394A-11D3-B153-00C04F79FAA6"
 */
public class WindowsMediaPlayer extends CoClass {

	/**
	 * The CLSID of this class
	 */
	public static final CLSID CLASS_ID = CLSID.create("{6BF52A52-394A-11D3-B153-00C04F79FAA6}");

	/**
	 * Default constructor. It creates no COM object. Use create to get a running instance.
	 */
	public WindowsMediaPlayer() {
	}

	/**
	 * Copy constructor used by clone.
	 */
	public WindowsMediaPlayer(WindowsMediaPlayer that) {
		super(that);
	}

	/**
	 * Creates a new player object and puts it into the running state.
	 *
	 * @param clsCtx the context in which the object will run
	 * @return the default "IWMPPlayer4" interface of the created object
	 * @throws ComException if there is an error
	 */
	public static IWMPPlayer4 create(ClsCtx clsCtx) throws ComException {
		IWMPPlayer4Impl ret = new IWMPPlayer4Impl(CLASS_ID, clsCtx);
		OleFunctions.oleRun(ret);
		return ret;
	}

	/**
	 * Queries an object of this coclass, such as an embedded player control, for its default
	 * "IWMPPlayer4" interface.
	 *
	 * @param obj the IUnknown instance representing this coclass
	 * @return the interface
	 * @throws ComException if obj does not expose IWMPPlayer4
	 */
	public static IWMPPlayer4 queryInterface(IUnknown obj) throws ComException {
		IWMPPlayer4Impl ret = new IWMPPlayer4Impl();
		obj.queryInterface(ret.getIID(), ret);
		return ret;
	}

	/**
	 * Returns the CLSID of this coclass.
	 */
	public CLSID getCLSID() {
		return CLASS_ID;
	}

	@Override
	public Object clone() {
		return new WindowsMediaPlayer(this);
	}
}
