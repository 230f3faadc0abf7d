package de.brivetor.client.function;

import de.brivetor.client.dialogs.favorites.ManageFavoritesDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the dialog for managing search favorites.
 */
public class FctManageSearchFavorites extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctManageSearchFavorites.class);

	public FctManageSearchFavorites(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		ManageFavoritesDialog manageFavorDlg = new ManageFavoritesDialog(workspace);
		manageFavorDlg.show();
	}

	public boolean isEnabled(SelectionInfo selection) {
		// Enabled only in the search view.
		if (selection.isSearchView())
			return true;
		return false;
	}
}
