/*
 * Wraps a navigation component in a panel and forwards selection, navigation and path requests to
 * whatever that component supports. Selection queries go to the Selectable of a
 * SelectableProvider. activate, clear and refresh go to a NavigationActions. Path jumps are
 * handled only for a SordTree. When the wrapped component lacks the needed interface, each method
 * returns an empty or false result or does nothing.
 */
package de.brivetor.client.scripting.internal;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.components.SordTree;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectionPanel extends JPanel implements Selectable, NavigationActions, Path {
	
	private static final long serialVersionUID = -6709759065374018572L;
	private static final Log log = LogFactory.getLog(SelectionPanel.class);
	private JComponent navigationComponent;
	
	
	public SelectionPanel(JComponent navigationComponent){
		this.navigationComponent = navigationComponent;
	}
	
	public boolean canSelect() {
		// Only true when the wrapped component can hand out a Selectable; otherwise the selection
		// getters fall back to empty results.
		return navigationComponent instanceof SelectableProvider;
	}
	@Override
	public int[] getSelectedIds() {
		// getSelectable() is called on every request, so a Selectable swapped out by the provider
		// is picked up without re-wrapping.
		if (navigationComponent instanceof SelectableProvider)
			return ((SelectableProvider)navigationComponent).getSelectable().getSelectedIds();
		// An empty array instead of null lets callers iterate the result without a check.
		return new int[0];
	}
	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		if (navigationComponent instanceof SelectableProvider)
			return ((SelectableProvider)navigationComponent).getSelectable().getSelectedIdsAndParents();
		return new SelectedId[0];
	}
	@Override
	public SelectionInfo getSelectionInfo() {
		// The default describes the wrapped component as an ExtraView; when a provider exists, its
		// own info replaces this default entirely.
		SelectionInfo selectionInfo = new SelectionInfo(SelectionInfo.ViewType.ExtraView, navigationComponent);
		if (navigationComponent instanceof SelectableProvider){
			selectionInfo = ((SelectableProvider)navigationComponent).getSelectable().getSelectionInfo();
		}
		
		return selectionInfo;
	}

	@Override
	public void activate() {
		log.debug("called");
		if (navigationComponent instanceof NavigationActions)
			((NavigationActions)navigationComponent).activate();
	}

	@Override
	public void clear() {
		log.debug("called");
		if (navigationComponent instanceof NavigationActions)
			((NavigationActions)navigationComponent).clear();
	}

	@Override
	public boolean refresh(int refreshAction) {
		log.debug("refreshAction="+refreshAction);
		if (navigationComponent instanceof NavigationActions)
			return ((NavigationActions)navigationComponent).refresh(refreshAction);
		// False reports that nothing was refreshed because the wrapped component has no refresh
		// support.
		return false;
	}

	@Override
	public boolean gotoPath(int[] path) {
		log.debug("called");
		if (navigationComponent instanceof SordTree){
			SordTree sordTree = (SordTree) navigationComponent;
			// The SordTree's Selectable is treated as a Path here, so path navigation is delegated
			// to it.
			return ((Path)sordTree.getSelectable()).gotoPath(path);
		}
		return false;
	}
}
