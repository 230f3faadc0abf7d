package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Fifth version of the helper. It adds network provisioning, badge and default-browser calls.
 */
public interface IShellUIHelper5 extends IShellUIHelper4 {

	/**
	 * Interface ID for querying this version.
	 */
	String INTERFACE_IDENTIFIER = "{A2A08B09-103D-4D3F-B91C-EA455CA82EFA}";

	/**
	 * Returns a Variant whose content this interface does not describe. Callers must check its
	 * type.
	 */
	Variant msProvisionNetworks(BStr packageUri) throws ComException;

	/**
	 * MSDN Info for Method msReportSafeUrl:
	 * <p/>
	 * Calls the WindowsSmartScreenIE API ReportSafeUrl().
	 */
	void msReportSafeUrl() throws ComException;

	/**
	 * MSDN Info for Method msSiteModeRefreshBadge:
	 * <p/>
	 * Updates the running Site Mode instance's badge count to the current
	 * security flag
	 */
	void msSiteModeRefreshBadge() throws ComException;

	/**
	 * MSDN Info for Method msSiteModeClearBadge:
	 * <p/>
	 * Removes any badges associated with the app.
	 */
	void msSiteModeClearBadge() throws ComException;

	/**
	 * MSDN Info for Method msDiagnoseConnectionUILess:
	 * <p/>
	 * Diagnoses the network sight-unseen
	 */
	void msDiagnoseConnectionUILess() throws ComException;

	/**
	 * MSDN Info for Method msLaunchNetworkClientHelp:
	 * <p/>
	 * This helper function launches the Network and Sharing Center, then
	 * navigates to the current sitemode page to allow the launched experience
	 * to utilize the sitemode context.
	 */
	void msLaunchNetworkClientHelp() throws ComException;

	/**
	 * MSDN Info for Method msChangeDefaultBrowser:
	 * <p/>
	 * Changes the default browser registration.
	 */
	void msChangeDefaultBrowser(VariantBool fOptieWeb) throws ComException;

}
