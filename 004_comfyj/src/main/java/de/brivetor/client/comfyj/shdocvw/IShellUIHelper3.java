package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Third version of the helper. It adds service, favorites bar and new-tab-page calls on top of
 * IShellUIHelper2.
 */
public interface IShellUIHelper3 extends IShellUIHelper2 {

	/**
	 * Interface ID used when querying for this version. It differs from the IDs of its parents.
	 */
	String INTERFACE_IDENTIFIER = "{528DF2EC-D419-40BC-9B6D-DCDBF9C1B25D}";

	/**
	 * The service URL is passed as a BStr, the COM string type, and not as a Java String.
	 */
	void addService(BStr serviceUrl) throws ComException;

	/**
	 * The result is an unsigned 32-bit value wrapped in UInt32, the same shape as
	 * isSearchProviderInstalled.
	 */
	UInt32 isServiceInstalled(BStr serviceUrl, BStr method)
			throws ComException;

	/**
	 * MSDN Info for Method InPrivateFilteringEnabled:
	 * <p/>
	 * Returns the InPrivate Filtering user preference.
	 */
	VariantBool inPrivateFilteringEnabled() throws ComException;

	/**
	 * MSDN Info for Method AddToFavoritesBar:
	 * <p/>
	 * Pins a site to the Favorites Bar.
	 */
	void addToFavoritesBar(BStr uri, BStr title, Variant favType)
			throws ComException;

	/**
	 * Wrapper for {@link #addToFavoritesBar(BStr, BStr, Variant)}.
	 */
	void addToFavoritesBar(BStr uri, BStr title) throws ComException;

	/**
	 * MSDN Info for Method BuildNewTabPage:
	 * <p/>
	 * When browsing NewTab using prerendering, the trident sequence number is
	 * not incremented. This means that there is stale data in the new tab page.
	 * This API will refresh the NewTab data on the page.
	 */
	void buildNewTabPage() throws ComException;

	/**
	 * MSDN Info for Method SetRecentlyClosedVisible:
	 * <p/>
	 * Enables or disables the Recently Closed list on NewTab.
	 */
	void setRecentlyClosedVisible(VariantBool fVisible) throws ComException;

	/**
	 * MSDN Info for Method SetActivitiesVisible:
	 * <p/>
	 * Enables or disables the Activities List on NewTab.
	 */
	void setActivitiesVisible(VariantBool fVisible) throws ComException;

	/**
	 * MSDN Info for Method ContentDiscoveryReset:
	 * <p/>
	 * Resets all content on NewTab to default state.
	 */
	void contentDiscoveryReset() throws ComException;

	/**
	 * MSDN Info for Method IsSuggestedSitesEnabled:
	 * <p/>
	 * Returns whether suggested sites on NewTab are enabled.
	 */
	VariantBool isSuggestedSitesEnabled() throws ComException;

	/**
	 * MSDN Info for Method EnableSuggestedSites:
	 * <p/>
	 * Enables or disables the Suggested Sites list on NewTab.
	 */
	void enableSuggestedSites(VariantBool fEnable) throws ComException;

	/**
	 * MSDN Info for Method NavigateToSuggestedSites:
	 * <p/>
	 * Navigates to Suggested Sites.
	 */
	void navigateToSuggestedSites(BStr uri) throws ComException;

	/**
	 * MSDN Info for Method ShowTabsHelp:
	 * <p/>
	 * Shows tabs help page [F1 help].
	 */
	void showTabsHelp() throws ComException;

	/**
	 * MSDN Info for Method ShowInPrivateHelp:
	 * <p/>
	 * displays help for in-private browsing
	 */
	void showInPrivateHelp() throws ComException;

}
