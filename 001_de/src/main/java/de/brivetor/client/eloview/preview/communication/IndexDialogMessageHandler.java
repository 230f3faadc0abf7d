/*
 * Connects an index dialog's form page with the dialog's init and save flow. fireOnInit registers
 * a pending init. On handshake, the sord, the form data (filled from the sord's aspects when
 * missing) and the approved token are sent as an init message to the Formular component. fireSave
 * sends a saved event carrying the sord and records what must happen when the page answers. The
 * save response updates the cached form data and may run the caller's action. The later done event
 * may propagate permissions, run the action, hide the dialog and notify the list cache. Dirty and
 * valid flags track the page's state.
 */
package de.brivetor.client.eloview.preview.communication;

import byps.RemoteException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.ioutil.AspectUtils;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.jsutils.communication.EventMessageFactory;
import de.brivetor.jsutils.communication.MessageEngine;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.awt.Container;
import java.util.function.Consumer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexDialogMessageHandler extends GenericMessageHandler {

    private static final Log log = LogFactory.getLog(IndexDialogMessageHandler.class);

    /**
     * Set by dirty events, and cleared by saved events, done events and save responses.
     */
    boolean isDirty = false;
    /**
     * Starts true and changes only through isValid messages that carry a value.
     */
    boolean isValid = true;
    /**
     * Holds the form data returned by the latest save response, or data set from outside; it is
     * null when the response carried no object.
     */
    private JsonObject formData = null;
    private IndexFieldChecker fieldChecker;
    private Container indexingContainer;
    /**
     * These entries hold state between sending a message and handling its answer. The done and
     * save entries are created by fireSave and cleared once handled; the init entry stays until
     * fireOnInit replaces it.
     */
    private DoneEventResponse doneEventResponse;
    private InitEventResponse initEventResponse;
    private SaveEventResponse saveEventResponse;

    public IndexDialogMessageHandler(Workspace workspace, String browserComponentName,
            IndexFieldChecker fieldChecker, Container indexingContainer) {
        super(workspace, browserComponentName);
        this.fieldChecker = fieldChecker;
        this.indexingContainer = indexingContainer;
    }

    /**
     * Nulls are serialised, so the page receives sord fields even when they are empty.
     */
    private Gson gson = new GsonBuilder().serializeNulls().setPrettyPrinting().create();

    public boolean isDirty() {
        return isDirty;
    }

    public boolean isValid() {
        return isValid;
    }

    public JsonObject getFormData() {
        return formData;
    }

    public void setFormData(JsonObject formData) {
        this.formData = formData;
    }

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }

    @Override
    public void onHandshake() {
        super.onHandshake();
        // if an INIT event response is pending, send it to the dialog
        if (initEventResponse != null) {
            // Only an IndexDialog provides the connection and field manager needed here; for any
            // other container the pending init is ignored.
            if (indexingContainer instanceof IndexDialog) {
                IndexDialog indexDialog = (IndexDialog) indexingContainer;
                String approvedToken = indexDialog.getConnect().getIxConnection().getApprovedToken();
                JsonObject sordAsJson = (JsonObject) gson.toJsonTree(initEventResponse.sord);
                // The nested formData object of the stored data is used when it exists.
                JsonObject formJSON = formData != null
                        && formData.has("formData") ? formData.getAsJsonObject("formData") : null;
                // If the sord has aspects but no form data exist yet, fill the form data
                // before the init event is sent.
                if (initEventResponse.sord.getAspects() != null
                        && (formJSON == null || formJSON.size() == 0)) {
                    if (formJSON == null) {
                        formJSON = new JsonObject();
                    }
                    try {
                        AspectUtils.serializeFormData(workspace.get(), formJSON, initEventResponse.sord);
                    } catch (RemoteException e) {
                        log.warn("failed to load mask " + initEventResponse.sord.getMask(), e);
                    }
                }
                EventMessage initEvent = EventMessageFactory.createInit(sordAsJson, formJSON, approvedToken);
                // The init message goes through the engine of the Formular component, which is
                // looked up by name from the dialog's field manager.
                BrowserComponent browserComponent = (BrowserComponent) indexDialog.getFieldManager().get("Formular");
                browserComponent.getMessageEngine().sendMessage(initEvent, new MessageEngine.MessageResponseHandler() {
                    @Override
                    public void onResponseMessageReceived(JsonObject data,
                                          EventMessage message) {
                        log.info("init response" + data + message);
                    }
                });
            }
        }

    }

    @Override
    public void onIsValidFunction(JsonObject data, EventMessage event) {
        super.onIsValidFunction(data, event);
        // A message without a value leaves the flag unchanged; otherwise the flag is updated and
        // the field checker re-checks the Formular field.
        if (data.has("value")) {
            isValid = data.get("value").getAsBoolean();
            fieldChecker.checkFieldValue("Formular");
        }
    }

    @Override
    public void onShowDashboardFunction(JsonObject data, EventMessage event) {
        super.onShowDashboardFunction(data, event);
    }

    @Override
    public void onDirtyEvent(JsonObject data, EventMessage message) {
        super.onDirtyEvent(data, message);
        isDirty = true;
    }

    @Override
    public void onSavedEvent(JsonObject data, EventMessage message) {
        super.onSavedEvent(data, message);
        isDirty = false;
    }

    /**
     * A null sord cancels a pending init, so the next handshake sends no init message.
     */
    public void fireOnInit(Sord sord) {
        if (sord != null) {
            this.initEventResponse = new InitEventResponse();
            initEventResponse.sord = sord;
        } else {
            this.initEventResponse = null;
        }
    }

    /**
     * Does nothing unless the container is an IndexDialog; sord must not be null, because its id
     * is read.
     */
    public void fireSave(Sord sord, boolean hide, Consumer<JsonElement> onSaved) {
        if (indexingContainer instanceof IndexDialog) {
            IndexDialog indexDialog = (IndexDialog) indexingContainer;
            String approvedToken = indexDialog.getConnect().getIxConnection().getApprovedToken();
            JsonObject sordAsJson = (JsonObject) gson.toJsonTree(sord);
            EventMessage saveEvent = EventMessageFactory.createSavedEvent(sordAsJson, approvedToken);
            this.doneEventResponse = new DoneEventResponse();
            // Recorded so the done handler can notify the list cache about this sord.
            doneEventResponse.changedSordId = sord.getId();
            doneEventResponse.hideDialog = hide;
            if (onSaved != null) {
                // with saveByClient the action runs on the save response, otherwise on the done event
                boolean saveByClient = messageEngine.getUrl().contains("saveByClient");
                if (saveByClient) {
                    this.saveEventResponse = new SaveEventResponse();
                    saveEventResponse.action = onSaved;
                } else {
                    doneEventResponse.action = onSaved;
                }
            }
            if (indexDialog.getDataIO().isAclModified() && SordUtil.isStructure(sord)) {
                // this is used to determine if the user has selected the propagate permission
                // option when a changed ACL was saved
                int propPermissOption = indexDialog.getTabs().getPermissionsPanel() != null
                        ? indexDialog.getTabs().getPermissionsPanel().getPropagateOption()
                        : 0;
                // A missing permissions panel counts as option 0, so the ACL is not propagated;
                // any non-zero option turns propagation on.
                doneEventResponse.propagateACL = propPermissOption != 0;
            }
            log.debug("fire save " + this.doneEventResponse);
            BrowserComponent browserComponent = (BrowserComponent) indexDialog.getFieldManager().get("Formular");
            browserComponent.getMessageEngine().sendMessage(saveEvent, new MessageEngine.MessageResponseHandler() {
                @Override
                public void onResponseMessageReceived(JsonObject data,
                                      EventMessage message) {
                    // If the response has no object value, the form data is set to null,
                    // otherwise the new formData is taken from the response.
                    log.debug("save response " + data);
                    if (data.has("value") && data.get("value").isJsonObject()) {
                        formData = data.getAsJsonObject("value");
                    } else {
                        formData = null;
                    }
                    // The save response clears the dirty flag before the pending action runs. The
                    // action may receive null when the response had no object value.
                    setDirty(false);
                    if (saveEventResponse != null) {
                        saveEventResponse.action.accept(formData);
                        saveEventResponse = null;
                    }
                }

            });
        }
    }

    @Override
    public void onDoneEvent(JsonObject data, EventMessage message) {
        super.onDoneEvent(data, message);
        isDirty = false;
        if (indexingContainer instanceof IndexDialog) {
            IndexDialog indexDialog = (IndexDialog) indexingContainer;
            log.debug("on done " + this.doneEventResponse);
            // Without a preceding fireSave nothing is queued, so only the dirty flag is reset.
            if (this.doneEventResponse != null) {
                // The steps run in the order propagation, action, hide. An exception stops the
                // remaining steps but is only logged, and the list cache update below still runs.
                try {
                    if (doneEventResponse.propagateACL) {
                        indexDialog.getTabs().getPermissionsPanel().propagateAclExecute();
                    }

                    if (doneEventResponse.action != null) {
                        doneEventResponse.action.accept(null);
                    }

                    if (doneEventResponse.hideDialog) {
                        indexDialog.getDataIO().setAclModified(false);
                        indexDialog.setVisible(false);
                    }

                } catch (Exception exc) {
                    log.warn("failed to execute done event", exc);
                }
                // Ids below zero are not reported to the list cache.
                if (doneEventResponse.changedSordId > -1) {
                    indexDialog.getConnect().getListCache().sordChanged(doneEventResponse.changedSordId);
                }
            }
        }
        // Cleared in every case, so a later done event without a new fireSave repeats no action.
        doneEventResponse = null;
    }

    // data that is processed when the DONE event arrives.
    private static class DoneEventResponse {
        private boolean hideDialog;
        private boolean propagateACL;
        private int changedSordId;
        /**
         * Set by fireSave when the engine URL lacks saveByClient; it is called with null.
         */
        private Consumer<JsonElement> action;

        @Override
        public String toString() {
            return "DoneEventResponse [hideDialog=" + hideDialog + ", propagateACL=" + propagateACL
                    + ", changedSordId=" + changedSordId + "]";
        }
    }

    // action that is run when the response of the SAVE event arrives.
    private static class SaveEventResponse {
        /**
         * Called once with the form data from the save response, then discarded.
         */
        private Consumer<JsonElement> action;
    }

    private static class InitEventResponse {
        /**
         * The sord that the next handshake sends as an init message.
         */
        private Sord sord;
    }

}
