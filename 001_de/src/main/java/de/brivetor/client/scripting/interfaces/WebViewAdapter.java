/*
 * Wraps a web view for scripts. Its selection and refresh calls go straight to the view, whether
 * or not it is shown. getFirstSelected builds the element for the first selected id.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.items.ArchiveElementEnumeration;
import de.brivetor.client.scripting.items.IndexedElement;
import de.brivetor.client.webview.WebView;

import java.util.Enumeration;

public class WebViewAdapter extends ViewAdapter {
	
	protected WebViewAdapter(Workspace workspace, WebView navView) {
		super(workspace, navView);
	}

	@Override
	public boolean hasSelection() {
		return getSelectionCount() > 0;
	}

	@Override
	public String getName() {
		return navView.getName();
	}

	@Override
	public void refresh() {
		navView.refresh(NavigationActions.REFRESH_VIEW);
	}

	@Override
	public int getSelectionCount() {
		return navView.getSelectedIds().length;
	}

	@Override
	public IndexedElement getFirstSelected() throws Exception {
		if (getSelectionCount() > 0) {
			// Reads the selected ids a second time, after getSelectionCount has already read them
			// once.
			return ScriptUtils.getElement(workspace, navView.getSelectedIds()[0]);
		}
		return null;
	}

	@Override
	public Enumeration<?> getAllSelected() throws Exception {
		int[] ids = navView.getSelectedIds();
		return new ArchiveElementEnumeration(workspace, ids);
	}
	
	public String getClientInfoId() {
		// The cast holds because the only constructor takes a WebView.
		return ((WebView) navView).getClientInfoId();
	}


}
