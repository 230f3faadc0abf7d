package de.brivetor.client.guiutil.table;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;
import de.brivetor.ix.client.Sord;

/**
 * KeyAdapter to search in a sord table by the sord name.
 */
public class SordTableSearchKeyAdapter extends SearchKeyAdapter<Sord> {

	public SordTableSearchKeyAdapter() {
		// Passes true to the SearchKeyAdapter constructor.
		super(true);
	}

	@Override
	public String GetDisplayedString(Sord item) {
		// Text that typed-ahead search matches against for each row.
		return item.getName();
	}
}
