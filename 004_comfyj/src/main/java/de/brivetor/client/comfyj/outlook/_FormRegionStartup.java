/*
 * Declares the calls that supply form-region data: the manifest, the storage and the icons for a
 * region, each chosen by region name and an LCID locale, plus a notice before a region is shown.
 * Results come back as Variants, so an implementation decides what it wraps in them.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

/**
 * Representation of the Outlook _FormRegionStartup interface.
 */
public interface _FormRegionStartup extends IDispatch {

	public static final String INTERFACE_IDENTIFIER = "{00063059-0000-0000-C000-000000000046}"; //$NON-NLS-1$

	////////////////////////////////////
	// Methods

	Variant getFormRegionStorage(
		BStr FormRegionName,
		IDispatch item,
		Int32 LCID,
		OlFormRegionMode FormRegionMode,
		OlFormRegionSize FormRegionSize
		) throws ComException;

	/**
	 * Receives the _FormRegion about to be shown, so its properties can be set before display.
	 */
	void beforeFormRegionShow(
		_FormRegion FormRegion
		) throws ComException;

	Variant getFormRegionManifest(
		BStr FormRegionName,
		Int32 LCID
		) throws ComException;

	Variant getFormRegionIcon(
		BStr FormRegionName,
		Int32 LCID,
		OlFormRegionIcon FormRegionIcon
		) throws ComException;

}
