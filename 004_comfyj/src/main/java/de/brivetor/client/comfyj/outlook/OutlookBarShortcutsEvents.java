/*
 * Event callback interface over IDispatch for shortcut changes; each of its three methods has a
 * DISPID constant of the same name declared with it.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface OutlookBarShortcutsEvents
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006307C-0000-0000-C000-000000000046}";

	int DISPID_shortcutAdd          = 0xf001;
	int DISPID_beforeShortcutAdd    = 0xf002;
	int DISPID_beforeShortcutRemove = 0xf003;


//  Methods

	void shortcutAdd(
		OutlookBarShortcut item
		);

	/**
	 * Receives only the VariantBool flag, with no shortcut argument.
	 */
	void beforeShortcutAdd(
		VariantBool cancel
		);

	void beforeShortcutRemove(
		OutlookBarShortcut item,
		VariantBool cancel
		);
}
