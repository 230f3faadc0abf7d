/*
 * Handles messages from a web feed page with the generic behaviour, and mirrors dirty, saved and
 * done states onto the owning web panel. After the handshake with the page, it forwards any
 * pending action GUID held by the panel as a goto message. It then clears the GUID on the panel,
 * so the GUID is sent once. The check for a pending GUID is repeated inside the task queued on the
 * JavaFX thread, because the value can change before that task runs.
 */
package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.contentpanels.AbstractWebPanel;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.data.EventMessage;

import javafx.application.Platform;

public class FeedPanelMessageHandler extends GenericMessageHandler {

    private AbstractWebPanel parent;

    /**
     * Uses the feed component name and marks tracked function calls as coming from the feed,
     * instead of the inherited web view caller.
     */
    public FeedPanelMessageHandler(Workspace workspace, AbstractWebPanel parent) {
        super(workspace, CONSTANTS.BROWSER_COMPONENT_NAME.FEED.toString());
        caller = UserTracking.FctCaller.Feed;
        this.parent = parent;
    }

    /**
     * Unlike the other constructor, this one keeps the inherited web view caller; only the
     * component name is chosen by the caller.
     */
    public FeedPanelMessageHandler(Workspace workspace, AbstractWebPanel parent, CONSTANTS.BROWSER_COMPONENT_NAME browserComponentName) {
        super(workspace, browserComponentName.toString());
        this.parent = parent;
    }

    @Override
    public void onDirtyEvent(JsonObject data, EventMessage message) {
        super.onDirtyEvent(data, message);
        parent.setDirty();
    }

    @Override
    public void onSavedEvent(JsonObject data, EventMessage message) {
        super.onSavedEvent(data, message);
        parent.setSaved();
    }

    @Override
    public void onDoneEvent(JsonObject data, EventMessage message) {
        // The panel receives a done event the same way as a saved event.
        super.onDoneEvent(data, message);
        parent.setSaved();
    }

    @Override
    public void onHandshake() {
        super.onHandshake();
        /*
         * if parent has a pending actionGuid, send it to the feed once the handshake is done
         */
        if (parent.getActionGuid() != null) {
            Platform.runLater(() -> {
                if (parent.getActionGuid() != null) {
                    // The goto message is built with an empty target, and its data is then
                    // reshaped before sending.
                    EventMessage feedGoto = EventMessageFactory.createGotoFunction("");
                    // remove the guid, only the actionGuid is sent
                    feedGoto.getData().remove("guid");
                    feedGoto.getData().addProperty("actionGuid", parent.getActionGuid());
                    messageEngine.sendMessage(feedGoto, null);
                    // Clearing the GUID here means a later handshake sends nothing, unless the
                    // panel gets a new action GUID in between.
                    parent.setActionGuid(null);
                }
            });
        }
    }


}
