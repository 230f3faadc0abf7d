package de.brivetor.client.eloview.contentpanels;

import de.brivetor.client.eloview.EViewData;

/**
 * The UpdateableContent interface.
 * Classes which implement this interface can be updated in the right eView
 * content panel.
 */
public interface UpdateableContent extends ToolbarInterface{

	/**
	 * This method gets called when the view shows this content panel.
	 * 
	 * @param currentViewData
	 *            the current view data
	 */
	public void updateContent(EViewData currentViewData);

	/**
	 * This method gets called when the user changes the panel at the right side.
	 */
	public void hideContent();

}
