package de.brivetor.client.function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.webview.teamroom.TeamroomPanel;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.util.HashSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Pins document in the teamroom
 */
public class FctTeamroomPinDocument extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctTeamroomPinDocument.class);

    /**
     * Creates a new instance.
     *
     * @param workspace The Elo workspace of Elo Desk.
     */
    public FctTeamroomPinDocument(Workspace workspace) {
        super(workspace);
    }

    /**
     * This method is called when the function is selected, and should perform
     * the function. For functions which depend on the current selection, use
     * the isEnabled() method to determine whether the function can or should
     * be called.
     *
     * @throws Exception If the function produced an exception
     */
    @Override
    public void execute() throws Exception {
        if (workspace.getNavigationBar().getActive() instanceof TeamroomView tv) {
            JsonObject cfg = TeamroomRestAPI.loadConfiguration(workspace, tv.getSpaceGuid());
            log.info("config: " + cfg);
            // We will check whether we have any new pins and update accordingly
            JsonObject data = new JsonObject();
            // The pinned list is deep-copied so the loaded configuration is not changed before
            // saving; a missing list starts empty.
            JsonArray pinnedDocs = cfg.has("pinnedDocs") ? cfg.getAsJsonArray("pinnedDocs").deepCopy() : new JsonArray(1);
            data.add("pinnedDocs", pinnedDocs);
            int oldSize = pinnedDocs.size();
            // The set gives constant-time lookups, so already pinned ids are not added twice.
            HashSet<Integer> alreadyContainedDocs = new HashSet<>(); // save O(n) operation
            for (JsonElement id : pinnedDocs) {
                alreadyContainedDocs.add(id.getAsInt());
            }
            for (int id : workspace.getSelectedIds()) {
                if (!alreadyContainedDocs.contains(id)) {
                    pinnedDocs.add(id);
                }
            }
            // Configuration is saved and the page refreshed only when at least one new id was
            // pinned; reselecting pinned documents does nothing.
            if (pinnedDocs.size() > oldSize) {
                // save configuration
                TeamroomRestAPI.saveConfiguration(workspace, cfg, tv.getSpaceGuid(), "pinnedDocs", 1000, pinnedDocs);
                // now call JS event
                EventMessage eventMessage = EventMessageFactory.createCustomMessage("REFRESH_PINNED_DOCS", new JsonObject());
                TeamroomPanel teamroomPanel = (TeamroomPanel) tv.getDisplayComponent();
                teamroomPanel.getBrowserComponent().getMessageEngine().sendMessage(eventMessage, null);
            }

        }
    }

    /**
     * Returns whether the function is useable.
     *
     * @return true if the options are selectable.
     */
    @Override
    public boolean isEnabled(SelectionInfo selection) {
        return selection.isDocument() && selection.getViewType().equals(SelectionInfo.ViewType.Teamroom);
    }

}
