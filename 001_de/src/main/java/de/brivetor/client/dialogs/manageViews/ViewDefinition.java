/*
 * Contract shared by every entry of the view list: a name, an option KeyValue, and settable
 * deleted and first-button flags.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.ix.client.KeyValue;

public interface ViewDefinition {

	public String getName();

	public boolean isDeleted();
	
	public void setDeleted(boolean deleted);

	public KeyValue getOption();
	
	public boolean isFirstButton();
	
	public void setFirstButton(boolean firstButton);
	
}
