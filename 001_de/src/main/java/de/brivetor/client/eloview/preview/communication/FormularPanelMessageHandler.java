/*
 * Handles events from a form page and mirrors dirty, saved and done states onto an optional owning
 * panel. When the form reports done and the browser component does not use a title change
 * listener, it refreshes the workflow task. For tasks of the flow-with-form type, or tasks using
 * the default form, the flow is removed from the task views, the workflow id is selected again,
 * and the scroll position captured beforehand is restored. When view data exists, the list cache
 * is then told that the active object changed.
 */
package de.brivetor.client.eloview.preview.communication;

import com.google.gson.JsonObject;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.contentpanels.AbstractWebPanel;
import de.brivetor.client.function.FctConfirmFlow;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.awt.Point;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FormularPanelMessageHandler extends GenericMessageHandler {

    /**
     * May be null; each use below is guarded by a null check.
     */
    AbstractWebPanel parent;

    private static Log log = LogFactory.getLog(FormularPanelMessageHandler.class);

    public FormularPanelMessageHandler(Workspace workspace, AbstractWebPanel parent,
            String browserComponentName) {
        super(workspace, browserComponentName);
        this.parent = parent;
    }

    @Override
    public void onDirtyEvent(JsonObject data, EventMessage message) {
        super.onDirtyEvent(data, message);
        if (parent != null) {
            parent.setDirty();
        }
    }

    @Override
    public void onSavedEvent(JsonObject data, EventMessage message) {
        super.onSavedEvent(data, message);
        if (parent != null) {
            parent.setSaved();
        }
    }

    @Override
    public void onDoneEvent(JsonObject data, EventMessage message) {
        super.onDoneEvent(data, message);
        if (parent != null) {
            parent.resetDirty();
        }
        if (!browserComponent.useTitleChangeListener()) {
            /*
             * get the current position before reopening the flow so we can restore it after
             * reloading
             */
            Point position = null;
            // If the position cannot be read, the failure is only logged at debug level, and the
            // refresh then runs without restoring the scroll position.
            try {
                position = FctConfirmFlow.getCurrentPosition(workspace.get());
            } catch (Exception e) {
                log.debug("Exception while getting the current position of the scrollpane.", e);
            }
            // refresh the preview and the task in the navigation
            EViewData viewData = getWorkspace().getView().getViewData();
            // Without view data there is no appointment, so both the task refresh and the list
            // cache update are skipped.
            AppointmentData appointmentData = viewData != null ? viewData.getAppointmentData() : null;
            if (appointmentData != null && (TaskType.FLOWWITHFORM.equals(appointmentData.getTaskType())
                    || appointmentData.useDefaultForm())) {
                // Order matters: the id to select is registered before the flow is removed from
                // the task views, and the selection is applied only after the removal.
                FctConfirmFlow.setIdToSelectAfterConfirm(workspace.get(), appointmentData.getWorkflowId());
                FctConfirmFlow.removeFlowFromTaskViews(getWorkspace(), appointmentData.getWorkflowId(), appointmentData.getNodeId());
                FctConfirmFlow.selectIdAfterConfirm(workspace.get());
                if (position != null) {
                    FctConfirmFlow.setScrollPosition(workspace.get(), position);
                }
            }
            if (viewData != null) {
                getWorkspace().getConnectionInfo().getListCache().sordChanged(viewData.getActiveObjectId());
            }
        }
    }
}
