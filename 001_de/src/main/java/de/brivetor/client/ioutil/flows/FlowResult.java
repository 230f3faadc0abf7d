/*
 * Holds a flow's response as plain bean data, a status plus a list of typed actions, and turns it
 * into client reactions on a workspace. handleAction first shows red feedback for a failing
 * status, then runs each data entry in list order. An entry may refresh the view, jump to an
 * object, workflow node or web address, or show a feedback bar or message dialog. When nothing
 * produced visible feedback, a green message reports that the flow started or, for a synchronous
 * flow, finished.
 */
package de.brivetor.client.ioutil.flows;

import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.function.FctRefreshView;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.maindialog.Workspace;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowResult {
    private static Log log = LogFactory.getLog(FlowResult.class);
    private String flowId;
    private boolean synchron;
    private List<Data> data;
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Never returns null, so callers can loop without a check; a missing list yields an empty,
     * immutable list.
     */
    public List<Data> getData() {
        if (data == null) {
            return Collections.emptyList();
        }
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public boolean isSynchron() {
        return synchron;
    }

    public void setSynchron(boolean synchron) {
        this.synchron = synchron;
    }

    /**
     * Reads everything from the flowResult argument, not from this instance. Entries run in list
     * order, so a REFRESH placed before a GOTO refreshes the current view before the jump.
     * hadFeedback records whether the user already saw a message, and only the red status and the
     * FEEDBACK, INFO and ERROR entries set it. A result holding only REFRESH or GOTO entries still
     * ends with the green started or finished message.
     */
    public void handleAction(Workspace workspace, FlowResult flowResult) {

        boolean hadFeedback = false;
        // Status codes from 1400 upward count as failures and show the server message as red
        // feedback text; a code of 1399 or less shows nothing here.
        if (flowResult.getStatus().getStatusCode() >= 1400) {
            workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.RED, flowResult.getStatus().getMessage());
            hadFeedback = true;
        }

        List<FlowResult.Data> flowResultDatas = flowResult.getData();
        for (FlowResult.Data data : flowResultDatas) {
            switch (data.getType()) {
            case REFRESH:
                try {
                    new FctRefreshView(workspace).execute();
                } catch (Exception e) {
                    log.warn("Could not update current view ", e);
                }
                break;
            case GOTO:
                new FctGoto(workspace).gotoId(data.getObjId(), false);
                break;
            case FEEDBACK:
                StatusInterface.Status feedBackStatus = StatusInterface.Status.GREEN;
                workspace.getWorkspaceGlassPane().setFeedbackText(feedBackStatus, data.getText());
                hadFeedback = true;
                break;
            case INFO:
                showFeedbackDialog(workspace, data.getHeader(), data.getText(), MessageDialog.ICON_INFO);
                hadFeedback = true;
                break;
            case ERROR:
                showFeedbackDialog(workspace, data.getHeader(), data.getText(), MessageDialog.ICON_ERROR);
                hadFeedback = true;
                break;
            case GOTO_WF: {
                WorkspaceHelper.gotoWorkflow(workspace, data.getWorkflowId(), data.getNodeId(), true);
                break;
            }
            case GOTO_URL:
                try {
                    BrowserOpener.openBrowser(new URI(data.getUrl()));
                } catch (IOException | URISyntaxException exc) {
                    log.warn("Exception while opening the hyper link [" + data.getUrl() + "]: ", exc);
                }
                break;
            }

        }

        if (!hadFeedback) {
            // Unlike the other feedback calls, this passes a name to setFeedbackMessage instead of
            // text: FlowStarted by default, FlowFinished when isSynchron is true.
            String feedbackType = "FlowStarted";
            if (flowResult.isSynchron()) {
                feedbackType = "FlowFinished";
            }
            workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.GREEN, feedbackType);
        }
    }

    private void showFeedbackDialog(Workspace workspace, String header, String message, ImageIcon icon) {
        // A null header or text becomes an empty string, so the dialog never receives null.
        String headerText = header != null ? header : "";
        String messageText = message != null ? message : "";
        MessageDialog.showText(workspace, headerText, messageText, icon, 0);
    }

    /**
     * One action entry whose useful fields depend on type: objid for GOTO, workflowId and nodeId
     * for GOTO_WF, url for GOTO_URL, text for FEEDBACK, header and text for INFO and ERROR, none
     * for REFRESH.
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        public enum Type {
            REFRESH, GOTO, FEEDBACK, INFO, ERROR, GOTO_WF, GOTO_URL
        }

        private int objid;
        private String text;
        private Type type;
        private String header;
        private int workflowId;
        private int nodeId;
        private String url;

        public Type getType() {
            return type;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getObjId() {
            return objid;
        }

        public void setObjId(int objid) {
            this.objid = objid;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(int workflowId) {
            this.workflowId = workflowId;
        }

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Overall outcome of the flow call; handleAction shows message once statusCode reaches 1400.
     */
    public static class Status implements Serializable {
        private static final long serialVersionUID = 1L;
        private int statusCode;
        private String message;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
