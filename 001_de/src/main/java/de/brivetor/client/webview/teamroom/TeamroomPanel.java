/*
 * Panel for a teamroom or workspace view, using browser id TR. It creates a TeamroomMessageHandler
 * on first request. It takes the URL's space guid and its view type from the parent TeamroomView.
 * The parent must be set before the URL or the selection info is requested.
 */
package de.brivetor.client.webview.teamroom;

import de.brivetor.client.eloview.preview.communication.MyEloMessageHandler;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.webview.WebViewPanel;

public class TeamroomPanel extends WebViewPanel {
	private static final long serialVersionUID = -3147066945232747597L;
	private TeamroomView parent;

	public TeamroomPanel(Workspace workspace) {
		super(workspace, "TR");
	}

	/**
	 * set the view this panel belongs to
	 * 
	 * @param parent
	 *            parent view
	 */
	public void setParent(TeamroomView parent) {
		this.parent = parent;
		// messHandler is used directly here, so getMessageHandler must have run before setParent,
		// or messHandler is still null.
		messHandler.setOwnerView(parent);
	}

	@Override
	public MyEloMessageHandler getMessageHandler() {
		if (messHandler == null) {
			messHandler = new TeamroomMessageHandler(workspace.get(), getBrowserComponentName(), this);
		}
		return messHandler;
	}

	@Override
	protected String getBrowserComponentName() {
		return CONSTANTS.BROWSER_COMPONENT_NAME.WEB_APPLICATION.toString() + "." + browserId;
	}

	@Override
	protected String getUrl() {
		// Passes the parent's space guid so that the page opens that space.
		return ClientInfoManager.generateUrl(info, workspace.get(), parent.getSpaceGuid(), -1, -1, null, null);
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		SelectionInfo selectionInfo = super.getSelectionInfo();
		// Reports the parent's type, Teamroom or Workspace, in place of the ClientInfo type set by
		// the superclass.
		selectionInfo.setViewType(parent.getViewType());
		return selectionInfo;
	}

	public TeamroomView getView() {
		return parent;
	}
}
