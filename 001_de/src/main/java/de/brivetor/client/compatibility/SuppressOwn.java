/*
 * Builds a single-selection dialog that lists users and groups. The own user is hidden only when
 * the script passed exactly 1; any other value, such as 0 or 2, leaves it visible.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.guiutil.users.userpanel.selection.UserSelectionParameters;
import de.brivetor.client.userselection.UserSelectionDialog;

class SuppressOwn {

	private static final int SUPPRESS_OWN_NAME = 1;
	
	private final int suppressOwn;
	
	SuppressOwn(Int32 suppressOwn) {
		this.suppressOwn = (int)suppressOwn.getValue();
	}

	UserSelectionDialog dialog(Globals globals) {
		// A new dialog and new parameters are built on each call.
		return new UserSelectionDialog(globals.workspace, parameters(globals));
	}
	
	private UserSelectionParameters parameters(Globals globals) {
		UserSelectionParameters userSelectionParameters = new UserSelectionParameters();
		userSelectionParameters.addUsers().addGroups();
		userSelectionParameters.setSingleSelection();
		if (isSuppressOwnName()) {
			userSelectionParameters.hideOwnUser();
		}
		return userSelectionParameters;
	}
	
	private boolean isSuppressOwnName() {
		return suppressOwn == SUPPRESS_OWN_NAME;
	}
	
}
