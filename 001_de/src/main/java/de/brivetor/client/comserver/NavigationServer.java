/*
 * Runs the previous or next entry of the current workspace's action history when a COM client asks
 * to go back or forward. If there is no such entry, the call does nothing.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.navigation.history.History;
import de.brivetor.client.navigation.history.HistoryAction;

/**
 * Implementation of the interface to navigate back and forth between different views (browse, qlist, etc.)
 * 
 */
public class NavigationServer extends DispatchComServer implements INavigation {

	public NavigationServer(CoClassMetaInfo coClassMetaInfo) {
		super(coClassMetaInfo);
	}

	public void goBackward() {
		if (getHistory().hasPrevious()) {
			HistoryAction action = (HistoryAction) getHistory().getPrevious();
			action.execute();
		}
	}

	public void goForward() {
		if (getHistory().hasNext()) {
			HistoryAction action = getHistory().getNext();
			action.execute();
		}
	}

	/**
	 * Looked up on every call, so each step uses the history of whichever workspace is current at
	 * that moment.
	 */
	private History<HistoryAction> getHistory() {
		return GlobalInfo.getCurrentWorkspace().getHistory();
	}

}
