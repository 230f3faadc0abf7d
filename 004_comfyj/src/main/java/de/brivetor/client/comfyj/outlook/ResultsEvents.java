/*
 * Event callback interface with itemAdd, itemChange and itemRemove, each paired with a DISPID
 * constant.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface ResultsEvents
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006300D-0000-0000-C000-000000000046}";

	int DISPID_itemAdd    = 0xf001;
	int DISPID_itemChange = 0xf002;
	int DISPID_itemRemove = 0xf003;


//  Methods

	void itemAdd(
		IDispatch item
		);

	void itemChange(
		IDispatch item
		);

	/**
	 * Receives no item, unlike itemAdd and itemChange.
	 */
	void itemRemove();
}
