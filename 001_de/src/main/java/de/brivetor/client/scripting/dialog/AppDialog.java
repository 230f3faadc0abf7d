/*
 * Script-facing dialog that hosts an embedded browser panel and shows web content, either a plain
 * URL or the form belonging to a workflow node. The constructor wires a hidden internal Swing
 * dialog, a message handler and the browser together; scripts then load content, configure help
 * and buttons, and call one of the show variants. When the page reports a done event, the handler
 * applies any returned flow result and hides the dialog, which ends a modal show.
 */
package de.brivetor.client.scripting.dialog;

import byps.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.IEIndexPreviewIO;
import de.brivetor.client.eloview.preview.BrowserComponent;
import de.brivetor.client.eloview.preview.communication.GenericMessageHandler;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.flows.FlowResult;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.workflow.helper.FormWorkflowHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramZ;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;
import de.brivetor.jsutils.communication.data.EventMessage;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class AppDialog {

	private static Log log = LogFactory.getLog(AppDialog.class);
	
	private Workspace workspace;
	private InternalAppDialog internalDialog;
	private BrowserComponent browser;
	
	/**
	 * The internal dialog is built first because both the message handler and the browser need it;
	 * only after the browser exists can it be installed as the dialog's work panel.
	 */
	public AppDialog(Workspace workspace, String dialogId) {
		this.workspace = workspace;
		this.internalDialog = new InternalAppDialog(workspace, dialogId, this);
		AppDialogMessageHandler messageHandler = new AppDialogMessageHandler(workspace, CONSTANTS.BROWSER_COMPONENT_NAME.WEB_APPLICATION.toString(), internalDialog);
		this.browser = new BrowserComponent(workspace, internalDialog, false, messageHandler);
		internalDialog.setWorkPanel(browser);
	}
	
	/**
	 * Hiding the status bar also clears the root pane's default button, so Enter no longer
	 * triggers OK; showing it again makes OK the default button.
	 */
	public void setHideStatusBar(boolean hideStatusBar) {
		internalDialog.getRootPane().setDefaultButton(hideStatusBar ? null : internalDialog.getButtonOk());
		internalDialog.getStatusPanel().setVisible(!hideStatusBar);
	}
	
	public void loadUrl(String url) {
		browser.navigateToUrl(url);
	}

	/**
	 * Checks out the active workflow without locking, looks for the node whose id equals nodeId
	 * and navigates to that node's form. If the checkout yields null or no node matches, the
	 * browser is given an empty file instead; if the node has no form spec and no default form
	 * applies, it returns without changing the page.
	 */
	public void loadWFForm(int wfDiagramZId, int nodeId) throws RemoteException {
		log.debug("workflowId=" + wfDiagramZId + ", nodeId=" + nodeId);
		WFDiagram wfDiagram = this.workspace.getConnectionInfo().getIx().checkoutWorkFlow(Integer.toString(wfDiagramZId), WFTypeC.ACTIVE, new WFDiagramZ(16777252L), LockC.NO);
		if (wfDiagram != null) {
			for (WFNode node : wfDiagram.getNodes()) {
				if (node.getId() == nodeId) {
					String url;
					// Two URL kinds: a form spec yields a JSP form URL with its parameters, which
					// needs the workflow's object id to parse as an int; anything else yields an
					// aspect form URL built from the document's edit info.
					if (FormWorkflowHelper.isFormSpec(node.getFormSpec())) {
						String jspFormular = FormWorkflowHelper.getJspName(node.getFormSpec());
						String params = FormWorkflowHelper.getParams(node.getFormSpec());
						url = FormWorkflowHelper.generateFormularUrl(this.workspace, Integer.parseInt(wfDiagram.getObjId()), wfDiagramZId, nodeId, jspFormular, params);
					} else {
						EditInfo ed = this.workspace.getConnectionInfo().getListCache().getEditInfo(wfDiagram.getObjId(), false);
						EViewData data = new EViewData(this.workspace, ed, wfDiagramZId, nodeId, node.getFormSpec());
						if (StringUtils.isEmpty(node.getFormSpec()) && !FormWorkflowHelper.useDefaultForm(this.workspace, node)) {
							log.debug("no form");
							return;
						}
						url = FormWorkflowHelper.generateAspectFormularUrl(this.workspace, data);
					}
					this.browser.navigateToUrl(url);
					return;
				}
			}
			log.debug("node not found");
		}
		log.debug("workflow not found");
		File emptyFile = IEIndexPreviewIO.createEmptyFile(this.workspace);
		this.browser.setFile(emptyFile);
	}
	
	public void setDialogId(String dialogId) {
		internalDialog.setDialogId(dialogId);
	}
	
	/**
	 * For a modal dialog setVisible blocks until the dialog is hidden, so the return reports
	 * whether OK closed it; for a non-modal one it returns at once and the result is read before
	 * any button can be pressed.
	 */
	public boolean show() {
		log.debug("show");
		internalDialog.setVisible(true);
		return internalDialog.wasClosedByOK();
	}

	/**
	 * Non-modal: the outcome is delivered later by raising the named script events, so the boolean
	 * from show() is discarded.
	 */
	public void show(String okEvent, String cancelEvent) {
		internalDialog.setButtonEvents(okEvent, cancelEvent);
		internalDialog.setModal(false);
		log.debug("show non modal");
		show();
	}
	
	/**
	 * Same as the event-name variant, but the buttons run the given script callbacks in the given
	 * scope.
	 */
	public void show(BaseFunction okCallback, BaseFunction cancelCallback, ScriptableObject scope) {
		internalDialog.setButtonCallback(okCallback, cancelCallback, scope);
		internalDialog.setModal(false);
		log.debug("show non modal");
		show();
	}

	public void setHelpButton(String callbackFunction) {
		internalDialog.setHelpButton(callbackFunction);
	}

	public void setHelpButton(BaseFunction helpCallback, ScriptableObject scope) {
		internalDialog.setHelpButton(helpCallback, scope);
	}

	/**
	 * Each call wraps the same underlying browser in a new scripting wrapper named after this
	 * dialog.
	 */
	public de.brivetor.client.scripting.components.BrowserComponent getBrowser() {
		return new de.brivetor.client.scripting.components.BrowserComponent(workspace, internalDialog.getDialogName(), browser);
	}

	public static class InternalAppDialog extends GridDialog.InternalSciptingDialog {
		private static final long serialVersionUID = 7409470187112172370L;
		private InternalAppDialog(Workspace workspace, String dialogId, AppDialog js) {
			super(workspace, dialogId, js);
		}
		@Override
		public String getDialogName() {
			return "AppDialog-" + this.dialogId;
		}
	}
	
	private static class AppDialogMessageHandler extends GenericMessageHandler {
		private GridDialog.InternalSciptingDialog dialog;

		public AppDialogMessageHandler(Workspace workspace, String eloBrowser, InternalAppDialog dialog) {
			super(workspace, eloBrowser);
			this.dialog = dialog;
		}
		
		/**
		 * Parses the payload's "value" object as a flow result and lets it act on the workspace; a
		 * payload without it only closes the dialog.
		 */
		@Override
		public void onDoneEvent(JsonObject payloadObject, EventMessage m) {
			super.onDoneEvent(payloadObject, m);
			if (payloadObject.has("value")) {
				JsonObject flowObj = payloadObject.getAsJsonObject("value");
				FlowResult flowResult = new Gson().fromJson(flowObj, FlowResult.class);
				flowResult.handleAction(this.workspace.get(), flowResult);
				log.debug(flowObj);
			}
			// The close source is recorded before hiding, so code reacting to the dialog closing
			// already sees DONE as the reason.
			this.dialog.closeDialogEventSource = GridDialog.CloseEventSource.DONE;
			this.dialog.setVisible(false);
		}
	}
}
