package de.brivetor.client.searchResult;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the search view's background closes the popup of the search box, as a click
 * outside it does.
 */
public class CloseSearchPopupMouseListener extends MouseAdapter {

	private final Workspace workspace;

	public CloseSearchPopupMouseListener(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		NavigationView active = workspace.getNavigationBar().getActive();
		if (active instanceof SearchView) {
			((SearchView) active).closeSearchPopup();
		}
	}
}
