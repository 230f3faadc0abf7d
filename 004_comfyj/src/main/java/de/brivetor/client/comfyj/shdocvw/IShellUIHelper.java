package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Java view of the shell UI helper automation interface. Every call crosses into COM and reports a
 * failed call as a ComException.
 */
public interface IShellUIHelper extends IDispatch {

	/**
	 * Interface ID that queryInterface uses to find this interface on a COM object. It must match
	 * the native interface exactly, or the lookup fails.
	 */
	String INTERFACE_IDENTIFIER = "{729FE2F8-1EA8-11D1-8F85-00C04FC2FBE1}";

	/**
	 * MSDN Info for Method ResetFirstBootMode:
	 * <p/>
	 * Allows user to reset First Boot from local machine, removing the ability
	 * to do so from Web content.
	 */
	void resetFirstBootMode() throws ComException;

	/**
	 * MSDN Info for Method ResetSafeMode:
	 * <p/>
	 * Resets the RunOnceHasShown and Customize Settings flags for First Boot,
	 * which cause the auto-wizard to launch.
	 */
	void resetSafeMode() throws ComException;

	/**
	 * MSDN Info for Method RefreshOfflineDesktop:
	 * <p/>
	 * Refreshes the local offline desktop.
	 */
	void refreshOfflineDesktop() throws ComException;

	/**
	 * MSDN Info for Method AddFavorite:
	 * <p/>
	 * Creates and opens an [add favorite] dialog box, which the user can use to
	 * save the site as a favorite.
	 */
	void addFavorite(BStr url, Variant title) throws ComException;

	/**
	 * MSDN Info for Method AddFavorite:
	 * <p/>
	 * Creates and opens an [add favorite] dialog box, which the user can use to
	 * save the site as a favorite.
	 */
	void addFavorite(BStr url) throws ComException;

	/**
	 * MSDN Info for Method AddChannel:
	 * <p/>
	 * Creates and opens an [add Channel] dialog box, which the user can use to
	 * save the site as a favorite.
	 */
	void addChannel(BStr url) throws ComException;

	/**
	 * MSDN Info for Method AddDesktopComponent:
	 * <p/>
	 * Adds an HTML page to the Active Desktop as a desktop component.
	 */
	void addDesktopComponent(BStr url, BStr type, Variant left, Variant top,
			Variant width, Variant height) throws ComException;

	/**
	 * Wrapper for {@link #addDesktopComponent(BStr, BStr, Variant, Variant, Variant, Variant)}
	 */
	void addDesktopComponent(BStr url, BStr type,
			Variant[] parentParameterArray) throws ComException;

	/**
	 * Wrapper for {@link #addDesktopComponent(BStr, BStr, Variant, Variant, Variant, Variant)}
	 */
	void addDesktopComponent(BStr url, BStr type) throws ComException;

	/**
	 * Returns a COM VariantBool, not a Java boolean. Callers convert it themselves.
	 */
	VariantBool isSubscribed(BStr url) throws ComException;

	/**
	 * The target is passed as a Variant so that callers can leave the frame unspecified.
	 */
	void navigateAndFind(BStr url, BStr query, Variant target)
			throws ComException;

	/**
	 * MSDN Info for Method ImportExportFavorites:
	 * <p/>
	 * Starts the import or export operation for favorites.
	 */
	void importExportFavorites(VariantBool import_, BStr libPath)
			throws ComException;

	/**
	 * The parameter name carries no meaning here. The overload below supplies no argument at all.
	 */
	void autoCompleteSaveForm(Variant unknown) throws ComException;

	void autoCompleteSaveForm() throws ComException;

	/**
	 * The target frame is optional. The two-argument overload below leaves it out.
	 */
	void autoScan(BStr searchURL, BStr failureURL, Variant targetFrame)
			throws ComException;

	/**
	 * Wrapper for {@link #autoScan(BStr, BStr, Variant)}
	 */
	void autoScan(BStr searchURL, BStr failureURL) throws ComException;

	/**
	 * MSDN Info for Method AutoCompleteAttach:
	 * <p/>
	 * specifies the window for AutoComplete to attach to.
	 */
	void autoCompleteAttach(Variant reserved) throws ComException;

	/**
	 * MSDN Info for Method AutoCompleteAttach:
	 * <p/>
	 * specifies the window for AutoComplete to attach to.
	 */
	void autoCompleteAttach() throws ComException;

	/**
	 * MSDN Info for Method ShowBrowserUI:
	 * <p/>
	 * Causes the shell to display any of a number of browser user interfaces
	 * belonging to the browser part of the shell.
	 */
	Variant showBrowserUI(BStr pszPluginName, Variant pvUnk)
			throws ComException;

}
