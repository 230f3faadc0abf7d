/*
 * Adds an initial search to the generic browser message handling: when the browser side completes
 * its handshake, a stored serialized search is sent to it as an init event.
 */
package de.brivetor.client.searchResult.dashboard;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.data.EventMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DashboardMessageHandler extends GenericMessageHandler {
    private static final Log log = LogFactory.getLog(DashboardMessageHandler.class);
    /**
     * Must be set before the handshake to take effect, because it is only sent from onHandshake.
     * While it is null, nothing is sent.
     */
    private String serializedSearch;

    public DashboardMessageHandler(Workspace workspace, String browserComponentName) {
        super(workspace, browserComponentName);
    }

    public void setSerializedSearch(String serializedSearch) {
        this.serializedSearch = serializedSearch;
    }

    @Override
    public void onHandshake() {
        super.onHandshake();
        if (this.serializedSearch != null) {
            final JsonObject data = new JsonObject();
            data.addProperty("search", serializedSearch);
            final EventMessage initEvent = EventMessageFactory.createInit(data);
            // The payload is {search: <serialized text>}, and the reply is only logged.
            browserComponent.getMessageEngine().sendMessage(initEvent, (responseData, message) -> log.info("init response" + responseData + " " + message));
        }
    }
}
