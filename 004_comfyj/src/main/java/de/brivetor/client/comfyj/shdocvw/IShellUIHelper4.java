package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Fourth version of the helper. It adds the site-mode, jump-list and tracking-protection calls.
 */
public interface IShellUIHelper4 extends IShellUIHelper3 {

	/**
	 * Interface ID for this version. Querying an object that lacks it fails with a ComException.
	 */
	String INTERFACE_IDENTIFIER = "{B36E6A53-8073-499E-824C-D776330A333E}";

	/**
	 * The "ms" prefix follows the native method names and is kept as it is.
	 */
	VariantBool msIsSiteMode() throws ComException;

	void msSiteModeShowThumbBar() throws ComException;

	/**
	 * The returned Variant holds the value that identifies the new button. That value is passed
	 * back as btnIndex to the update and style calls below.
	 */
	Variant msSiteModeAddThumbBarButton(BStr iconUrl, BStr tooltip)
			throws ComException;

	/**
	 * The last two parameters are typed VariantBool even though their names suggest URLs and text.
	 */
	void msSiteModeUpdateThumbBarButton(Variant btnIndex, VariantBool iconUrl,
			VariantBool tooltip) throws ComException;

	void msSiteModeSetIconOverlay(BStr iconUrl, Variant altText)
			throws ComException;

	/**
	 * Wrapper for {@link #msSiteModeSetIconOverlay(BStr, Variant)}
	 */
	void msSiteModeSetIconOverlay(BStr iconUrl) throws ComException;

	void msSiteModeClearIconOverlay() throws ComException;

	/**
	 * Takes no arguments and acts only on the browser this interface belongs to.
	 */
	void msAddSiteMode() throws ComException;

	void msSiteModeCreateJumpList(BStr headerTitle) throws ComException;

	/**
	 * The index is optional. The three-argument overload below leaves it out.
	 */
	void msSiteModeAddJumpListItem(BStr name, BStr uri, BStr iconUrl,
			Variant index) throws ComException;

	/**
	 * Wrapper for {@link #msSiteModeAddJumpListItem(BStr, BStr, BStr, Variant)}
	 */
	void msSiteModeAddJumpListItem(BStr name, BStr uri, BStr iconUrl)
			throws ComException;

	void msSiteModeClearJumpList() throws ComException;

	void msSiteModeShowJumpList() throws ComException;

	/**
	 * The returned Variant identifies the new style. It is used as styleIndex in
	 * msSiteModeShowButtonStyle.
	 */
	Variant msSiteModeAddButtonStyle(Variant btnIndex, BStr iconUrl,
			BStr tooltip) throws ComException;

	void msSiteModeShowButtonStyle(Variant btnIndex, Variant styleIndex)
			throws ComException;

	void msSiteModeActivate() throws ComException;

	/**
	 * The flag passed in is a VariantBool. The result comes back as a Variant, not as a boolean.
	 */
	Variant msIsSiteModeFirstRun(VariantBool fClear) throws ComException;

	/**
	 * MSDN Info for Method msAddTrackingProtectionList:
	 * <p/>
	 * Adds a tracking protection list to the available lists in the Tracking
	 * Protection dialog.
	 */
	void msAddTrackingProtectionList(BStr trackingProtectionURL, BStr desc)
			throws ComException;

	/**
	 * MSDN Info for Method msTrackingProtectionEnabled:
	 * <p/>
	 * Returns the Tracking Protection enabling preference
	 */
	VariantBool msTrackingProtectionEnabled() throws ComException;

	/**
	 * MSDN Info for Method msActiveXFilteringEnabled:
	 * <p/>
	 * Returns the ActiveX filter state
	 */
	VariantBool msActiveXFilteringEnabled() throws ComException;

}
