/*
 * Handles messages from the teamroom web page and pushes object changes back to it. A
 * ChangeInfoImpl registered with the list cache turns cache changes into CHANGED events that carry
 * the object's guid. It holds the handler weakly, so the listener does not keep the handler alive.
 * onInitFunction filters the space's masks by access and answers teamspace loads with the tile
 * icon names. Region messages set the workspace or folder region on the owning TeamroomView, and
 * switchToSpace finds or creates the navigation view for a space guid.
 */
package de.brivetor.client.webview.teamroom;

import byps.RemoteException;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.communication.WebViewMessageHandler;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.ioutil.MaskCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.webview.teamroom.rest.TeamroomRestAPI;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Sord;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TeamroomMessageHandler extends WebViewMessageHandler {
    static final Log log = LogFactory.getLog(TeamroomMessageHandler.class);

    private static class ChangeInfoImpl implements ChangeInfo {
        /**
         * Once the handler is gone, every change callback returns without sending anything.
         */
        private WeakReference<TeamroomMessageHandler> parent;

        private void fireChangedEvent(String guid) {
            TeamroomMessageHandler handler = parent.get();
            if (handler == null) {
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("guid", guid);
            EventMessage message = EventMessageFactory.createStandardMessage("CHANGED", data);
            handler.messageEngine.sendMessage(message, null);
        }

        /**
         * Resolves an object id to its guid through the list cache before sending; a failed lookup
         * or a missing object is only logged at debug level.
         */
        private void fireChangedEvent(int objId) {
            TeamroomMessageHandler handler = parent.get();
            if (handler == null) {
                return;
            }
            try {
                Sord sord = handler.workspace.get().getConnectionInfo().getListCache()
                        .getSords(new int[] { objId }, false).firstElement();
                if (sord != null) {
                    fireChangedEvent(sord.getGuid());
                } else {
                    log.debug("can't update " + objId);
                }
            } catch (RemoteException exc) {
                log.debug("failed to get update", exc);
            }
        }

        /**
         * ctor
         * 
         * @param teamroomMessageHandler
         *            parent
         */
        public ChangeInfoImpl(TeamroomMessageHandler teamroomMessageHandler) {
            this.parent = new WeakReference<>(teamroomMessageHandler);
        }

        @Override
        public void removedFromParent(int parentId, int objectId) {
            // Both the old parent and the removed object are refreshed on the page.
            fireChangedEvent(parentId);
            fireChangedEvent(objectId);
        }

        @Override
        public void appointmentRemoved(int reminderId, int workflowId, String activityGuid) {
        }

        @Override
        public void appointmentAdded() {
        }

        @Override
        public void addedToParent(int parentId, Sord sord) {
            // Parent id 0 is skipped, so no event is sent for it.
            if (parentId == 0) {
                return;
            }
            fireChangedEvent(parentId);
        }

        @Override
        public void sordChanged(Sord sord) {
            fireChangedEvent(sord.getGuid());
        }

        @Override
        public void sordChildrenChanged(int parentId) {
            fireChangedEvent(parentId);
        }
    };

    /**
     * ctor
     * 
     * @param workspace
     * @param browserComponentName
     * @param myEloPanel
     */
    public TeamroomMessageHandler(Workspace workspace, String browserComponentName, TeamroomPanel myEloPanel) {
        super(workspace, browserComponentName, myEloPanel);
        // The listener holds only a weak reference to this handler, so registering it does not
        // keep the handler reachable from the cache.
        workspace.getConnectionInfo().getListCache().addChangeListener(new ChangeInfoImpl(this));
    }

    @Override
    public void onInitFunction(JsonObject data, EventMessage event) {
        super.onInitFunction(data, event);
        JsonObject value = data.getAsJsonObject("value");
        // The mask list is built only when the page sends masks for the space.
        if (value.has("masks")) {
            boolean checkWrite;
            try {
                checkWrite = MaskCache.checkWrite(this.workspace.get().getConnectionInfo());
            } catch (RemoteException exc) {
                log.debug("getting server version", exc);
                // fall back to checking write access
                checkWrite = true;
            }
            ArrayList<MaskName> maskList = new ArrayList<>();
            String spaceGuid = data.get("guid").getAsString();
            JsonArray masks = value.getAsJsonArray("masks");
            for (JsonElement mask : masks) {
                String maskGuid = mask.getAsJsonObject().get("guid").getAsString();
                MaskName maskName = this.workspace.get().getConnectionInfo().getListCache().getMaskName(maskGuid);
                boolean canRead = AclUtil.canRead(maskName.getAccess());
                // With write checking off, read access alone admits a mask. Example: read yes and
                // write no keeps the mask only when checkWrite is false.
                boolean canWrite = !checkWrite || AclUtil.canWrite(maskName.getAccess());

                if (canRead && canWrite) {
                    maskList.add(maskName);
                }
            }
            ((TeamroomView) ownerView.get()).setMasks(spaceGuid, maskList);
        }
        // teamspace is loaded
        String type = null;
        if (value.has("type")) {
            type = value.get("type").getAsString();
        }
        // For a teamspace load the page gets a response whose icons array holds each workflow tile
        // icon name prefixed with tile-, so approve becomes tile-approve.
        if ("teamspace".equals(type)) {
            JsonObject responseData = new JsonObject();
            JsonArray iconArr = new JsonArray();
            responseData.add("icons", iconArr);
            workspace.get().getClientInfoManager().getWFTileIconNames().stream().map(n -> "tile-" + n)
                    .forEach(iconArr::add);
            EventMessage response = EventMessageFactory.createCustomResponse(event, responseData);
            messageEngine.sendMessage(response, null);
        }
    }

    @Override
    public void onShowDashboardFunction(JsonObject data, EventMessage event) {
        super.onShowDashboardFunction(data, event);
        try {
            Workspace workspace = this.workspace.get();
            String guid = data.get("guid").getAsString();
            // Errors while switching are shown to the user and not passed on to the message
            // engine.
            switchToSpace(workspace, guid);
        } catch (Exception exc) {
            log.warn("failed to show dashboard view: ", exc);
            MessageDialog.showException(getWorkspace(), exc, "ShowDashboardErrorTitel", "ShowDashboardErrorText");
        }
    }

    @Override
    public void onTeamroomRegionFunction(JsonObject data, EventMessage event) {
        super.onTeamroomRegionFunction(data, event);
        try {
            JsonObject value = data.getAsJsonObject("value");
            String name = value.get("name").getAsString();
            // workspace stores the guid and the first entry of $$templates and clears the folder
            // region. folder stores the folder guid and clears the region info. Any other name
            // clears both. SpaceTransferHandler uses the folder region as its drop target when
            // nothing is selected.
            switch (name) {
            case "workspace":
                String workspaceGUID = value.get("guid").getAsString();
                JsonObject cfg = TeamroomRestAPI.loadConfiguration(getWorkspace(), workspaceGUID);
                ((TeamroomView) ownerView.get()).setRegionInfo(workspaceGUID,
                        cfg.getAsJsonArray("$$templates").get(0).getAsString());
                ((TeamroomView) ownerView.get()).setFolderRegion(null);
                break;
            case "folder":
                String folderGUID = value.get("guid").getAsString();
                ((TeamroomView) ownerView.get()).setFolderRegion(folderGUID);
                ((TeamroomView) ownerView.get()).setRegionInfo(null, null);
                break;
            default:
                ((TeamroomView) ownerView.get()).setRegionInfo(null, null);
                ((TeamroomView) ownerView.get()).setFolderRegion(null);
            }
        } catch (IOException exc) {
            log.warn("failed to read template for subspace", exc);
        }
    }

    /**
     * read information about a space/workspace and switch to a view for this
     * space. If a view for this space doesn't exist yet it will be created. If
     * the guid is not a space, no view will be swithed. If the user does not
     * have acces to a workspace, no view will be created.
     * 
     * @param workspace
     *            workspace to use
     * @param guid
     *            space or workspace guid.
     * @return new/exisiting view or <code>null</code> if the guid is not a
     *         space or workspace
     * @throws RemoteException
     *             couldn't load information about an object for the given guid
     */
    public static TeamroomView switchToSpace(Workspace workspace, String guid) throws RemoteException {
        // The EditInfo is loaded before looking for an existing view, so a lookup failure throws
        // even when a view for the guid already exists.
        EditInfo space = workspace.getConnectionInfo().getListCache().getEditInfo(guid);
        // An existing TeamroomView with the same space guid is reused rather than duplicated.
        Optional<NavigationView> existingView = workspace.getNavigationBar().getNavigationViews().stream()
                .filter(view -> view instanceof TeamroomView && guid.equals(((TeamroomView) view).getSpaceGuid()))
                .findAny();

        TeamroomView switchToView = (TeamroomView) existingView.orElseGet(() -> {
            SelectionInfo.ViewType type;
            // The mask name decides the view type: Teamspace gives Teamroom and Workspace gives
            // Workspace. Any other mask creates no view, and null is returned.
            switch (space.getSord().getMaskName()) {
            case "Teamspace":
                type = SelectionInfo.ViewType.Teamroom;
                break;
            case "Workspace":
                type = SelectionInfo.ViewType.Workspace;
                break;
            default:
                type = null;
            }

            if (type == null) {
                log.warn("invalid mask for space, " + space.getSord().getMaskName() + " on " + space.getSord().getId());
                return null;
            }

            TeamroomView newView = new TeamroomView(workspace, space.getSord().getName(), guid, type);
            workspace.getNavigationBar().addView(space.getSord().getName(), newView);
            // The template icon replaces the button's default icon only when it is not empty.
            String iconFromTemplate = TeamroomRestAPI.getIcon(workspace, type, guid);
            if (!StringUtils.isEmpty(iconFromTemplate)) {
                newView.getButton().getTileData().setIconName(iconFromTemplate);
                newView.getButton().update();
            }

            return newView;
        });

        if (switchToView != null) {
            // Switches only when a view was found or created.
            workspace.getNavigationBar().switchToNavigationView(switchToView, false);
        }
        return switchToView;
    }

}
