/*
 * Holds search text from an automation call. The text can be written into a Swing text field or
 * run as a full-text search in the workspace.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.function.FctDoSearch;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.utils.net.RemoteException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class SearchString {
	private final String searchString;

	SearchString(final BStr sSearchString) {
		this.searchString = sSearchString.getValue();
	}
	
	void writeTo(final JTextField searchField) throws InvocationTargetException, InterruptedException {
		// invokeAndWait runs the update on the Swing event thread and blocks until it is done.
		// Calling it from that thread itself throws an Error.
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				searchField.setText(searchString);
			}
		});
	}

	void startSearch(final Globals globals) throws RemoteException {
		final FindByESearch eSearch = ESearchHelper.createFulltextSearch(searchString);
		final FindInfo findInfo = new FindInfo();
		findInfo.setFindByESearch(eSearch);
		// Default FindOptions are used, so only the full-text query narrows the search.
		findInfo.setFindOptions(new FindOptions());
		final FctDoSearch fds = new FctDoSearch(globals.workspace);
		fds.search(findInfo, false, true, 0);
	}
}
