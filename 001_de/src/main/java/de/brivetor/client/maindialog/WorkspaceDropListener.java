/*
 * Binds the inherited EloDropListener behaviour to a Workspace without overriding any of it.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.guiutil.dnd.EloDropListener;

public class WorkspaceDropListener extends EloDropListener {

	public WorkspaceDropListener(Workspace workspace) {
		super(workspace);
	}

}
