/*
 * Lets a tile group be dragged up and down with the left mouse button, and reacts to its header's
 * expand events. A press records the screen y and the group's pending top, each drag moves the
 * group by the offset, and a release ends the drag. A startY of -1 marks that no drag is running.
 */
package de.brivetor.client.navigation.tilemenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * 
 * tile group listener for mouse events
 *
 */

class GroupListener implements MouseMotionListener, MouseListener, ActionListener {
	private GroupPanel source;
	private int startY = -1;
	private int startTop = 0;

	public GroupListener(GroupPanel source) {
		this.source = source;
	}

	@Override
	public void mouseMoved(MouseEvent me) {

	}

	@Override
	public void mouseDragged(MouseEvent me) {
		if (startY >= 0 && source.isInParentAbsolute(me.getYOnScreen())) {
			// New top = start top + screen-y offset; pressed at 200 with a top of 50 and dragged
			// to 230 gives 80.
			source.setTop(me.getYOnScreen() - startY + startTop);
			source.getMenuPanel().doDrag(source);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The hidden-tiles group never starts a drag.
		if (!source.isHiddenTilesGroup() && (e.getButton() == MouseEvent.BUTTON1)) {
			startY = e.getYOnScreen();
			startTop = source.getPendingTop();
			source.getMenuPanel().startDrag(source);
		}

	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON1) {
			// Any left-button release ends the drag and resets startY, even when no drag was
			// started.
			source.getMenuPanel().endDrag(source);
			startY = -1;
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof GroupHeader) {
			GroupHeader hdr = (GroupHeader) e.getSource();
			source.shrinkExpandHiddenTiles(hdr.isExpanded());
		}
	}

}
