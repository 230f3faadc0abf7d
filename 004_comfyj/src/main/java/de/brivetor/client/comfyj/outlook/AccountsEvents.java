/*
 * Declares a dispatch event interface with one event, autoDiscoverComplete, which receives an
 * _Account and is dispatched under DISPID_autoDiscoverComplete.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface AccountsEvents extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063105-0000-0000-C000-000000000046}";

	/**
	 * DispID autoDiscoverComplete
	 */
	public static final int DISPID_autoDiscoverComplete = 0xFC6C;

	/**
	 * autoDiscoverComplete
	 * 
	 * @param lAccount _Account*
	 */
	public void autoDiscoverComplete(_Account lAccount);

}
