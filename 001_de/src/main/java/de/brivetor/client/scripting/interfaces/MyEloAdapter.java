/*
 * Script adapter for the main navigation view that supports only naming and refreshing. It always
 * reports no selection and a count of zero, and returns null for both the first selected element
 * and all selected elements. refresh delegates to the workspace and logs a missing navigation view
 * instead of passing the exception on.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.items.IndexedElement;

import java.util.Enumeration;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MyEloAdapter extends ViewAdapter {

	private static final Log log = LogFactory.getLog(MyEloAdapter.class);

	public MyEloAdapter(Workspace workspace) {
		super(workspace, workspace.getViewManager().getMainNavigationView());
	}

	@Override
	public boolean hasSelection() {
		return false;
	}

	@Override
	public String getName() {
		return "MyElo";
	}

	@Override
	public void refresh() {
		log.debug("called");
		try {
			workspace.refreshMyElo();
		} catch (NavigationViewNotFoundException exc) {
			log.error("Could not get the my elo navigation view: ", exc);
		}
	}

	@Override
	public int getSelectionCount() {
		return 0;
	}

	@Override
	public IndexedElement getFirstSelected() throws Exception {
		return null;
	}

	@Override
	public Enumeration<?> getAllSelected() throws Exception {
		// Returns null, not an empty enumeration, so callers must check for null before iterating.
		return null;
	}

}
