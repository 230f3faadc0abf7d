/*
 * Dispatch interface for a property page that reports help details, applies changes and exposes a
 * dirty flag.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface PropertyPage
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{0006307E-0000-0000-C000-000000000046}";


	/**
	 * Has a void result, so any help data travels through the BStr and Int32 argument objects.
	 */
	void getPageInfo(
		BStr helpFile,
		Int32 helpContext
		) throws ComException;

	void apply() throws ComException;

	VariantBool getDirty() throws ComException;
}
