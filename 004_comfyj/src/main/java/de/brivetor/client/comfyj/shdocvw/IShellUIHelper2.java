package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Second version of the shell UI helper. It inherits every method of IShellUIHelper, so a caller
 * holding this interface can use both sets.
 */
public interface IShellUIHelper2 extends IShellUIHelper {

	/**
	 * Each version has its own interface ID. Querying with this one fails on objects that only
	 * implement the first version.
	 */
	String INTERFACE_IDENTIFIER = "{A7FE6EDA-1932-4281-B881-87B31B8BC52C}";

	/**
	 * MSDN Info for Method AddSearchProvider:
	 * <p/>
	 * Adds the search provider referenced by the specified URL to the list of
	 * available Web search providers displayed by the browser.
	 */
	void addSearchProvider(BStr searchProviderURL) throws ComException;

	/**
	 * MSDN Info for Method RunOnceShown:
	 * <p/>
	 * Indicates to IE (or any listening process) that the RunOnce dialog along
	 * with any postSetup installations have run to completion.
	 */
	void runOnceShown() throws ComException;

	/**
	 * MSDN Info for Method SkipRunOnce:
	 * <p/>
	 * Allows a user to take action on whether to to continue working or to
	 * reboot upon new console, new service pack, new font cache installation.
	 */
	void skipRunOnce() throws ComException;

	/**
	 * MSDN Info for Method CustomizeSettings:
	 * <p/>
	 * Stores firstRun, homepage, and search settings in the registry for later
	 * use.
	 */
	void customizeSettings(VariantBool runSqm, VariantBool runPhishing,
			BStr home) throws ComException;

	/**
	 * MSDN Info for Method SqmEnabled:
	 * <p/>
	 * Returns the registry SQM setting.
	 */
	VariantBool sqmEnabled() throws ComException;

	/**
	 * MSDN Info for Method PhishingEnabled:
	 * <p/>
	 * Returns the registry Phishing preference.
	 */
	VariantBool phishingEnabled() throws ComException;

	/**
	 * MSDN Info for Method BrandImageUri:
	 * <p/>
	 * Gets the brand.dll domain.
	 */
	BStr brandImageUri() throws ComException;

	/**
	 * MSDN Info for Method SkipTabsWelcome:
	 * <p/>
	 * When called, cancels the need for a welcome dialog for Tabs. This is used
	 * if the user creates a new tab before the NewTab first-run dialog is
	 * shown.
	 */
	void skipTabsWelcome() throws ComException;

	/**
	 * MSDN Info for Method DiagnoseConnection:
	 * <p/>
	 * Calls into Windows Network Diagnostics with the last navigated site.
	 */
	void diagnoseConnection() throws ComException;

	/**
	 * MSDN Info for Method CustomizeClearType:
	 * <p/>
	 * Called when the ClearType first-run dialog is dismissed, to update the
	 * registry perference. Accepts a boolean flag to indicate that it should be
	 * applied to Flat View.
	 */
	void customizeClearType(VariantBool fApply) throws ComException;

	/**
	 * MSDN Info for Method IsSearchProviderInstalled:
	 * <p/>
	 * Determines whether the search provider referenced by the specified URL is
	 * currently added to internet
	 */
	UInt32 isSearchProviderInstalled(BStr searchProviderURL)
			throws ComException;

	/**
	 * MSDN Info for Method IsSearchMigrated:
	 * <p/>
	 * At install time, we try to match the user's default search provider to
	 * one of the providers that we know about. If we find a match, we set the
	 * default to the known provider and let that provider be migrated.
	 */
	VariantBool isSearchMigrated() throws ComException;

	/**
	 * MSDN Info for Method DefaultSearchProvider:
	 * <p/>
	 * Returns one of the following values:
	 * <p/>
	 * Search provider name of an installed provider, if the migration has been
	 * run on this machine. The empty string, if the migration has been run and
	 * the user's search provider was not recognized. "?", if the migration has
	 * not been run and the user's search provider is installed on this machine.
	 * the pre-migration search URL otherwise.
	 */
	BStr defaultSearchProvider() throws ComException;

	/**
	 * MSDN Info for Method RunOnceRequiredSettingsComplete:
	 * <p/>
	 * Indicates that any required settings in any rundll32 functions (such as
	 * PostSetup) have been recorded and any other user settings that would
	 * prevent First Run from launching have been dismissed.
	 */
	void runOnceRequiredSettingsComplete(VariantBool complete)
			throws ComException;

	/**
	 * MSDN Info for Method RunOnceHasShown:
	 * <p/>
	 * Indicates that any UI or other applications that would prevent First Run
	 * from launching have been displayed and dismissed.
	 */
	VariantBool runOnceHasShown() throws ComException;

	/**
	 * MSDN Info for Method SearchGuideUrl:
	 * <p/>
	 * Gets the RDS Search Guide Url.
	 */
	BStr searchGuideUrl() throws ComException;

}
