package de.brivetor.client.eloview.contentpanels;

/**
 * Lets the eView ask a content panel whether it shows a toolbar.
 */
public interface ToolbarInterface {
	/**
	 * Returns the toolbar status of the panel.
	 * 
	 * @return true 
	 * 			if contentpanel has toolbar, otherwise false
	 */
	public boolean hasToolbar();
}
