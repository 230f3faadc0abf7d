package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;

/**
 * SearchKeyListener for names of {@link ViewDefinition} objects.
 */
public class ManageViewSearchKeyListener extends SearchKeyAdapter<ViewDefinition> {
	/**
	 * Search matches against the view's name, the same text the cell renderer shows.
	 */
	@Override
	public String GetDisplayedString(ViewDefinition taskViewDef) {
		return taskViewDef.getName();
	}
}
