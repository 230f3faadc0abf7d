/*
 * Declares a dispatch event interface with one event, selectedAccountChange, which receives an
 * _Account and is dispatched under DISPID_selectedAccountChange.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface AccountSelectorEvents extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063104-0000-0000-C000-000000000046}";

	/**
	 * DispID selectedAccountChange
	 */
	public static final int DISPID_selectedAccountChange = 0xFC73;

	/**
	 * selectedAccountChange
	 * 
	 * @param lAccount _Account*
	 */
	public void selectedAccountChange(_Account lAccount);

}
