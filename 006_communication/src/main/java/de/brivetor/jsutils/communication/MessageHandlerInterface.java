package de.brivetor.jsutils.communication;

import com.google.gson.JsonObject;

import de.brivetor.jsutils.communication.data.EventMessage;

/**
 * Message handler interface.
 */
public interface MessageHandlerInterface {

	/**
	 * Handle a handshake. If connection is successfully established, afterHandShake will set to true.
	 */
	public void onHandshake();

	/**
	 * SAVED message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onSavedEvent(JsonObject data, EventMessage event);

	/**
	 * DONE message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onDoneEvent(JsonObject data, EventMessage event);

	/**
	 * DIRTY message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onDirtyEvent(JsonObject data, EventMessage event);

	/**
	 * CHANGED message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onChangedEvent(JsonObject data, EventMessage event);

	/**
	 * LOG message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onLogEvent(JsonObject data, EventMessage event);

	/**
	 * TRACK message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onTrackEvent(JsonObject data, EventMessage event);

	/**
	 * CONFIGURATION message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onConfigurationEvent(JsonObject data, EventMessage event);

	/**
	 * GOTO message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onGotoFunction(JsonObject data, EventMessage event);

	/**
	 * GETUSER message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onGetUserFunction(JsonObject data, EventMessage event);

	/**
	 * SHOWUSER function called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onShowUserFunction(JsonObject data, EventMessage event);

	/**
	 * Set OCR Data function called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onSetOcrDataFunction(JsonObject data, EventMessage event);

	/**
	 * Get guid function called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onGetGuidFunction(JsonObject data, EventMessage event);

	/**
	 * Unknown user function called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onUnknownMessage(JsonObject data, EventMessage event);

	/**
	 * Custom message received.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onCustomMessage(JsonObject data, EventMessage event);

	/**
	 * SELECT function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onSelectFunction(JsonObject data, EventMessage event);

	/**
	 * VIEW function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onViewFunction(JsonObject data, EventMessage event);

	/**
	 * CLOSEVIEW function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onCloseViewFunction(JsonObject data, EventMessage event);

	/**
	 * OPENBROWSER function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onOpenBrowserFunction(JsonObject data, EventMessage event);

	/**
	 * SHOWWORKFLOW function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onShowWorkflowFunction(JsonObject data, EventMessage event);

	/**
	 * SHOWDASHBOARD function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onShowDashboardFunction(JsonObject data, EventMessage event);

	/**
	 * ISVALID function was called.
	 *
	 * @param data  Data.
	 * @param event EventMessage.
	 */
	public void onIsValidFunction(JsonObject data, EventMessage event);

	/**
	 * INIT function was called.
	 *
	 * @param data data
	 * @param event EventMessage.
	 */
	public void onInitFunction(JsonObject data, EventMessage event);

	/**
	 * OPENMAIL function was called.
	 *
	 * @param data data
	 * @param event EventMessage.
	 */
	public void onOpenMailFunction(JsonObject data, EventMessage event);

	/**
	 * TEAMROOMREGION function was called.
	 *
	 * @param data data
	 * @param event EventMessage.
	 */
	public void onTeamroomRegionFunction(JsonObject data, EventMessage event);
}
