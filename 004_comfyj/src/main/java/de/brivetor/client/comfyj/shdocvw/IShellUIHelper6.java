package de.brivetor.client.comfyj.shdocvw;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * Sixth version of the helper. It adds tile and badge notification scheduling. Most calls have
 * overloads that take their optional trailing arguments as a Parameter array or leave them out.
 */
public interface IShellUIHelper6 extends IShellUIHelper5 {

	/**
	 * Interface ID for querying this version.
	 */
	String INTERFACE_IDENTIFIER = "{987A573E-46EE-4E89-96AB-DDF7F8FDC98C}";

	/**
	 * MSDN Info for Method msStopPeriodicTileUpdate:
	 * <p/>
	 * Disables tile and badge update notifications.
	 */
	void msStopPeriodicTileUpdate() throws ComException;

	/**
	 * MSDN Info for Method msStartPeriodicTileUpdate:
	 * <p/>
	 * Starts tile notifications.
	 */
	void msStartPeriodicTileUpdate(Variant sourceUrl, Variant dwRefreshMinutes,
			Variant tileUrl) throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicTileUpdate(Variant, Variant, Variant)}
	 */
	void msStartPeriodicTileUpdate(Variant sourceUrl, Parameter[] parameters)
			throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicTileUpdate(Variant, Variant, Variant)}
	 */
	void msStartPeriodicTileUpdate(Variant sourceUrl) throws ComException;

	/**
	 * MSDN Info for Method msStartPeriodicTileUpdateBatch:
	 * <p/>
	 * Starts batch tile notifications.
	 */
	void msStartPeriodicTileUpdateBatch(Variant aryUrls,
			Variant dwRefreshMinutes, Variant tileUrl) throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicTileUpdateBatch(Variant, Variant, Variant)}
	 */
	void msStartPeriodicTileUpdateBatch(Variant aryUrls, Parameter[] parameters)
			throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicTileUpdateBatch(Variant, Variant, Variant)}
	 */
	void msStartPeriodicTileUpdateBatch(Variant aryUrls) throws ComException;

	/**
	 * MSDN Info for Method msClearTile:
	 * <p/>
	 * Removes tile and badge.
	 */
	void msClearTile() throws ComException;

	/**
	 * MSDN Info for Method msEnableTileNotificationQueue:
	 * <p/>
	 * Enables/Disables tile notification queue.
	 */
	void msEnableTileNotificationQueue(VariantBool attach) throws ComException;

	/**
	 * MSDN Info for Method msPinnedSiteState:
	 * <p/>
	 * Checks what mode, if any, this instance of sitemode is pinned by - 0 =
	 * Not pinned, 1 = pinned in Metro, 2 = in previous version of options web.
	 */
	Variant msPinnedSiteState() throws ComException;

	/**
	 * MSDN Info for Method msEnableTileNotificationQueueForSquare150x150:
	 * <p/>
	 * Enables/Disables tile notification queue for Square 150x150 tile.
	 */
	void msEnableTileNotificationQueueForSquare150x150(VariantBool attach)
			throws ComException;

	/**
	 * MSDN Info for Method msEnableTileNotificationQueueForWide310x150:
	 * <p/>
	 * Enables/Disables tile notification queue for Wide 310x150 tile.
	 */
	void msEnableTileNotificationQueueForWide310x150(VariantBool attach)
			throws ComException;

	/**
	 * MSDN Info for Method msEnableTileNotificationQueueForSquare310x310:
	 * <p/>
	 * Enables/Disables tile notification queue for Square 310x310 tile.
	 */
	void msEnableTileNotificationQueueForSquare310x310(VariantBool attach)
			throws ComException;

	/**
	 * MSDN Info for Method msScheduledTileNotification:
	 * <p/>
	 * Creates a local scheduled notification to display on the tile at a given
	 * time.
	 */
	void msScheduledTileNotification(BStr tileUrl, BStr title, BStr text,
			Variant time, Variant dwInterval) throws ComException;

	/**
	 * Wrapper for {@link #msScheduledTileNotification(BStr, BStr, BStr, Variant, Variant)}
	 */
	void msScheduledTileNotification(BStr tileUrl, BStr title, BStr text,
			Parameter[] parameters) throws ComException;

	/**
	 * Wrapper for {@link #msScheduledTileNotification(BStr, BStr, BStr, Variant, Variant)}
	 */
	void msScheduledTileNotification(BStr tileUrl, BStr title, BStr text)
			throws ComException;

	/**
	 * MSDN Info for Method msRemoveScheduledTileNotification:
	 * <p/>
	 * Removes a single local scheduled notification.
	 */
	void msRemoveScheduledTileNotification(BStr tileId) throws ComException;

	/**
	 * MSDN Info for Method msStartPeriodicBadgeUpdate:
	 * <p/>
	 * Starts badge notifications.
	 */
	void msStartPeriodicBadgeUpdate(BStr sourceUrl, Variant dwRefreshMinutes,
			Variant badgeUrl) throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicBadgeUpdate(BStr, Variant, Variant)}
	 */
	void msStartPeriodicBadgeUpdate(BStr sourceUrl, Parameter[] parameters)
			throws ComException;

	/**
	 * Wrapper for {@link #msStartPeriodicBadgeUpdate(BStr, Variant, Variant)}
	 */
	void msStartPeriodicBadgeUpdate(BStr sourceUrl) throws ComException;

	/**
	 * MSDN Info for Method msStopPeriodicBadgeUpdate:
	 * <p/>
	 * Stops the pending badge update timer.
	 */
	void msStopPeriodicBadgeUpdate() throws ComException;

	/**
	 * MSDN Info for Method msLaunchInternetOptions:
	 * <p/>
	 * Launches Internet Options control panel applet and close Metro mode
	 */
	void msLaunchInternetOptions() throws ComException;

}
