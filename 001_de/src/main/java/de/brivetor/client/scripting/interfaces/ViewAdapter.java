/*
 * Adapts one navigation view for scripts. It holds the workspace and the wrapped view, and leaves
 * selection, naming and refresh to subclasses. The shared helpers turn selected ids into archive
 * elements. They read the ids from the workspace while this view is the active one, and from the
 * view itself otherwise.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.ScriptUtils;
import de.brivetor.client.scripting.items.ArchiveElement;
import de.brivetor.client.scripting.items.ArchiveElementEnumeration;
import de.brivetor.client.scripting.items.IndexedElement;

import java.util.Enumeration;
import java.util.List;

public abstract class ViewAdapter {
	
	protected final Workspace workspace;
	protected final NavigationView navView;
	
	protected ViewAdapter(Workspace workspace, NavigationView navView) {
		super();
		this.workspace = workspace;
		this.navView = navView;
	}

	public void setSortColumn(int column, boolean upDown) {
		navView.setSortColumn(column, upDown);
	}
	
	public String[] getColumnNames() {
		 return navView.getColumnNames();
	}
	
	public abstract boolean hasSelection();
	
	public abstract String getName();
	// Name of the view
	public String getViewName() {
		return navView.getName();
	}
	
	// Original name of the view
	public String getOriginalName() {
		return navView.getOriginalName();
	}
	
	public abstract void refresh();
	
	public abstract int getSelectionCount();
	
	public void show() {
		workspace.getNavigationBar().switchToNavigationView(navView, true);
	}
	
	public void refreshArchive() {
		// Refreshes every archive view in the navigation bar, not only the wrapped view, so the
		// call works from any adapter.
		List<ArchiveView> views = workspace.getNavigationBar().getArchiveViews();
		for(ArchiveView view: views) {
			workspace.getNavigationBar().refreshView(view, NavigationActions.REFRESH_ARCHIVE);
		}
	}
	
	public boolean isShown() {
		// Compares by reference, so the wrapped instance must be the one the navigation bar holds
		// as active.
		return workspace.getNavigationBar().getActive() == navView;
	}
	
	public abstract IndexedElement getFirstSelected() throws Exception;
	
	public ArchiveElement getFirstSelectedArchiveElement() {
		// An empty selection returns null. With several ids, for example [12, 40], only the
		// element for 12 is built.
		int[] sels = isShown() ? workspace.getSelectedIds() : navView.getSelectedIds();
		if(sels.length > 0) {
			int id = sels[0];
			return ScriptUtils.getElement(workspace, id);
		}
		return null;
	}
	
	
	public abstract Enumeration<?> getAllSelected() throws Exception;
	
	public Enumeration<ArchiveElement> getAllSelectedArchiveElements() {
		int[] ids = isShown() ? workspace.getSelectedIds() : navView.getSelectedIds();
		return new ArchiveElementEnumeration(workspace, ids);
	}
	
}
