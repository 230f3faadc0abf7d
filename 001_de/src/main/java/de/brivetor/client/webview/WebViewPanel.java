/*
 * Browser panel that shows a web application for one client-info entry. The message handler is
 * created on first request and cached in messHandler. Its browser component name is the
 * web-application prefix joined to the browser id. setClientInfo stores the entry and reloads the
 * page once the panel is initialized; getUrl builds the page address from that entry.
 */
package de.brivetor.client.webview;

import de.brivetor.client.eloview.preview.communication.MyEloMessageHandler;
import de.brivetor.client.eloview.preview.communication.WebViewMessageHandler;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloPanel;
import de.brivetor.client.scripting.constants.CONSTANTS;

public class WebViewPanel extends MyEloPanel {
	private static final long serialVersionUID = -3664988182018676679L;
	protected ClientInfoManager.ClientInfo info;

	public WebViewPanel(Workspace workspace, String browserId) {
		super(workspace, browserId);
	}

	@Override
	protected String getBrowserComponentName() {
		return CONSTANTS.BROWSER_COMPONENT_NAME.WEB_APPLICATION.toString() + "." + browserId;
	}

	@Override
	public MyEloMessageHandler getMessageHandler() {
		if (messHandler == null) {
			// Created once and then reused, so every caller gets the same handler.
			messHandler = new WebViewMessageHandler(workspace.get(), getBrowserComponentName(), this);
		}
		return messHandler;
	}

	public void setClientInfo(ClientInfoManager.ClientInfo info) {
		this.info = info;
		// Before initialization only the info is stored; getUrl reads it later, so the info must
		// be set before the URL is built.
		if (isInitialized())
			showFeedUrl();
	}

	@Override
	protected String getUrl() {
		// Builds the URL from the entry alone, with no space guid and no further arguments.
		return ClientInfoManager.generateUrl(info, workspace.get(), null, -1, -1, null, null);
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		SelectionInfo selectionInfo = super.getSelectionInfo();
		// Overrides the view type set by the superclass so that selections report this as a
		// client-info view.
		selectionInfo.setViewType(SelectionInfo.ViewType.ClientInfo);
		return selectionInfo;
	}
}
