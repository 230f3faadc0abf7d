/*
 * Handles the arrow button: it flips the header's expanded state, then notifies the header's
 * listeners, just as a left click does.
 */
package de.brivetor.client.navigation.tilemenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ArrowClicked implements ActionListener {
	GroupHeader source;

	ArrowClicked(GroupHeader source) {
		this.source = source;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		source.setExpandedState(!(source.isExpanded()));
		source.fireActionEvent();
	}
}
