/*
 * Binds a navigation view to one client-info entry. It builds a WebViewPanel for the entry's id
 * and keeps the latest ClientInfo. On each update for the same id it renames the view and its
 * button, hands the info to the panel and reloads the button icon. The constructor runs update
 * once with its own info, so the name, the panel info and the icon are set before the view is
 * used.
 */
package de.brivetor.client.webview;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.imagecache.tile.IconLoadWorker;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.myelo.MyEloView;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WebView extends MyEloView implements ClientInfoManager.ClientInfoUser {
	static final Log log = LogFactory.getLog(WebView.class);
	protected ClientInfoManager.ClientInfo info;

	public WebView(Workspace workspace, String viewName, ClientInfoManager.ClientInfo info) {
		this(workspace, viewName, new WebViewPanel(workspace, info.getId()), info, SelectionInfo.ViewType.ClientInfo);
	}

	protected WebView(Workspace workspace, String viewName, WebViewPanel webViewPanel, ClientInfoManager.ClientInfo info, SelectionInfo.ViewType viewType) {
		super(workspace, viewName, webViewPanel, viewType);
		this.info = info;
		// Makes this view the owner of the panel's message handler before the first update runs.
		webViewPanel.getMessageHandler().setOwnerView(this);

		update(info.getId(), info);
	}

	@Override
	public void update(String id, ClientInfoManager.ClientInfo clientInfo) {
		// Only notifications whose id matches the current entry are applied; updates for other
		// entries are ignored.
		if (info.getId().equals(id)) {
			info = clientInfo;
			setName(info.getWeb().getName());
			getButton().setName(info.getWeb().getName());
			// displayComponent can be another type in subclasses; only a WebViewPanel receives the
			// new info.
			if (displayComponent instanceof WebViewPanel) {
				WebViewPanel webViewPanel = (WebViewPanel) displayComponent;
				webViewPanel.setClientInfo(info);
			}
			reloadIcon();
		}
	}

	@Override
	public void cleanup() {
		if (displayComponent instanceof WebViewPanel) {
			WebViewPanel webviewPanel = (WebViewPanel) displayComponent;
			webviewPanel.getBrowserComponent().dispose();
		}
	}

	@Override
	public boolean hasPreview() {
		// A preview is shown when the entry has no URL or when its view settings ask for one.
		return info.getWeb().getUrl() == null || info.getView().isPreviewDesired();
	}

	@Override
	public String getHelpIDString() {
		return null;
	}

	public boolean hasIcon() {
		return info.getWeb().getIconName() != null;
	}

	public void reloadIcon() {
		if (info.getWeb().getIconName() != null) {
			// Marks the button icon as fixed, then loads it through a background worker.
			button.setFixedScriptIcon(true);
			IconLoadWorker iconLoadWorker = new IconLoadWorker(workspace, button, info.getWeb().getIconName());
			iconLoadWorker.execute();
		} else {
			log.debug("icon not set for " + info.getId());
		}
	}

	public String getClientInfoId() {
		return info.getId();
	}
	
	@Override
	public String getId() {
		// Joins the view type shortcut, the separator and the entry id, for example shortcut S and
		// id abc give S, then the separator, then abc.
		return getViewType().getShortcut() + ID_SHORTCUT_SEPARATOR + info.getId();
	}
}
