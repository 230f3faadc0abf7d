/*
 * Turns key presses in the clustered list into selection changes on one cluster panel. Arrow keys
 * ask the panel to move the selection that way, passing the event's extended modifiers. Ctrl+A
 * (Command+A on macOS) selects all and refreshes the workspace view and enabled functions. Typed
 * keys not yet consumed are handed on to the panel's own key listeners.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * key listener for the clustered list
 */
public class SelectionKeyListener extends KeyAdapter {
	private static Log log = LogFactory.getLog(SelectionKeyListener.class);

	private Workspace workspace;
	private DataInterface data;
	private ClusterPanel clusterPanel;
	
	/**
	 * The four directions the arrow keys map to; moveSelection receives one of these.
	 */
	public enum SelectionMoveDirection {
		UP,
		DOWN,
		LEFT,
		RIGHT;
	}
	
	public SelectionKeyListener(Workspace workspace, DataInterface data, ClusterPanel clusterPanel) {
		this.workspace = workspace;
		this.data = data;
		this.clusterPanel = clusterPanel;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		log.debug("keyCode : " + e.getKeyCode());
		boolean consume = false;
		if (e.getKeyCode() == KeyEvent.VK_UP) {
			clusterPanel.moveSelection(SelectionMoveDirection.UP, data, e.getModifiersEx());
			consume = true;
		} else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			clusterPanel.moveSelection(SelectionMoveDirection.DOWN, data, e.getModifiersEx());
			consume = true;
		} else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
			clusterPanel.moveSelection(SelectionMoveDirection.LEFT, data, e.getModifiersEx());
			consume = true;
		} else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
			clusterPanel.moveSelection(SelectionMoveDirection.RIGHT, data, e.getModifiersEx());
			consume = true;
		} else if (e.getKeyCode()==KeyEvent.VK_A) {
			// On macOS the Meta mask is the shortcut modifier, elsewhere Ctrl; a plain A is left
			// unconsumed.
			boolean ctrlDown = !EloLookAndFeel.isMacOSX()?(e.getModifiersEx() & KeyEvent.CTRL_DOWN_MASK)>0:(e.getModifiersEx() & KeyEvent.META_DOWN_MASK)>0;
			if (ctrlDown) {
				clusterPanel.setSelectedAll(true, true);
				// The count is read from the workspace after selecting all, so the view shows the
				// multiple-selection state with the real number.
				int selCount = workspace.getSelectedIds().length;
				workspace.getView().showMultipleSelection(selCount, EViewData.ViewMode.MULTIPLE_SELECTION);
				workspace.updateEnabledFunctions();
				consume = true;
			}
		}
		// Only handled keys are consumed, so other keys still reach later listeners.
		if (consume) {
			e.consume();
		}
	}
	
	@Override
	public void keyTyped(KeyEvent e) {
		if (e.isConsumed()) {
			return;
		}

		KeyListener[] keyListeners = clusterPanel.getKeyListeners();
		for (KeyListener keyListener : keyListeners) {
			keyListener.keyTyped(e);
		}
	}
	
}
