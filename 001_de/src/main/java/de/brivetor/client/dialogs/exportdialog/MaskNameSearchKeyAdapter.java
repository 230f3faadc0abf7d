/*
 * Lets the generic SearchKeyAdapter work on mask lists by giving each MaskName's name as its
 * displayed string.
 */
package de.brivetor.client.dialogs.exportdialog;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.ix.client.MaskName;

public class MaskNameSearchKeyAdapter extends SearchKeyAdapter<MaskName> {
	@Override
	public String GetDisplayedString(MaskName item) {
		return item.getName();
	}
}
