/*
 * Supplies the search key listener for the action script list; each value is displayed and
 * searched as the value itself, unchanged.
 */
package de.brivetor.client.dialogs.selectactionscriptsdialog;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;

/**
 * Acts as key listener
 *
 */
public class ActionScriptSearchKeyListener extends SearchKeyAdapter<String> {

	@Override
	public String GetDisplayedString(String actualValue) 
	{
		return actualValue;
	}
}
