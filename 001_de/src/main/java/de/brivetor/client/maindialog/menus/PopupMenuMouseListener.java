/*
 * Mouse listener that opens the workspace popup menu for its popupType when an event is the
 * platform popup trigger, and otherwise may clear the tile selection. showPopupMenu runs a start
 * script event that can cancel the popup, updates the sum item and references menu, shows the
 * popup, then runs an end script event. With clearSelectionOnClick set, a single left click clears
 * the selected tiles in the active archive view.
 */
package de.brivetor.client.maindialog.menus;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.guiutil.PopupHelper;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.constants.ScriptEvents;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JViewport;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PopupMenuMouseListener implements MouseListener, PopupRoot {
	private static Log log = LogFactory.getLog(PopupMenuMouseListener.class);

	private Workspace workspace;
	private boolean clearSelectionOnClick = false;
	private int popupType;

	public PopupMenuMouseListener(Workspace workspace, int popupType, boolean clearSelectionOnClick) {
		this.workspace = workspace;
		this.popupType = popupType;
		this.clearSelectionOnClick = clearSelectionOnClick;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		log.debug("called");
	}

	@Override
	public void mousePressed(MouseEvent e) {
		log.debug("called");
		// The trigger is checked on both press and release because, in Swing, the popup trigger
		// arrives on press on some platforms and on release on others.
		processMouseEvent(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		log.debug("called");
		processMouseEvent(e);
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void refreshPopupMenu(ProcessMenu processMenu) {
		// nothing to do
	}

	protected void processMouseEvent(MouseEvent e) {
		log.debug("called");
		if (e.isPopupTrigger())
			showPopupMenu(e);
		else
			checkClearSelection(e);
	}

	private void showPopupMenu(MouseEvent e) {
		log.debug("Show popup menu: " + e.toString());
		showPopupMenu((Component) e.getSource(), e.getPoint());
	}

	public void showPopupMenu(Component source, Point position) {
		// With no popup menu for this type, nothing happens and no script events are fired.
		JPopupMenu popupMenu = workspace.getProcessMenu().getPopupMenu(popupType);

		if (popupMenu != null) {
			// scripting start event
			ScriptEvents.SimpleScriptEvent startScriptEvent = null;
			// Only types 2, 5 and 1 map to a start event; for any other type a null event is
			// passed to the script call.
			if (popupType == 2)
				startScriptEvent = ScriptEvents.SimpleScriptEvent.ShowArchiveTablePopupStart;
			else if (popupType == 5)
				startScriptEvent = ScriptEvents.SimpleScriptEvent.ShowIntrayPopupStart;
			else if (popupType == 1)
				startScriptEvent = ScriptEvents.SimpleScriptEvent.ShowTasksPopupStart;

			// call action-script event start
			boolean skip = workspace.getScripting().callEventScript(startScriptEvent, false);
			// A true result from the start script cancels the popup; no end event is fired then.
			if (skip) {
				return;
			}

			// With a null position the sum item is not updated.
			if (position != null) {
				PopupHelper.updateSumItem(popupMenu, source, position);
			}

			PopupHelper.fillRefsMenu(workspace, popupMenu, popupType);

			int x;
			int y;
			if (position != null) {
				x = position.x;
				y = position.y;
			} else {
				// Reference for position is:
				// Viewport View if viewport is scrolled,
				// The table view itself if viewport is not scrolled.
				if ((source.getParent() instanceof JViewport))
					source = source.getParent(); // viewport
				// For example, a source at (10, 20) gives x = 15 and y = 25, passed to show
				// together with that same component.
				x = source.getX() + 5;
				y = source.getY() + 5;
			}

			popupMenu.show(source, x, y);

			// The end event fires whenever show returns, even if the menu decided not to display.
			ScriptEvents.SimpleScriptEvent endSciptEvent = null; // Event for scripting
			if (popupType == 2)
				endSciptEvent = ScriptEvents.SimpleScriptEvent.ShowEntryPopupEnd;
			else if (popupType == 5)
				endSciptEvent = ScriptEvents.SimpleScriptEvent.ShowIntrayPopupEnd;
			else if (popupType == 1)
				endSciptEvent = ScriptEvents.SimpleScriptEvent.ShowTasksPopupEnd;

			// call action-script event end
			workspace.getScripting().callEventScript(endSciptEvent, false);
		}
	}

	private void checkClearSelection(MouseEvent e) {
		log.debug("called");
		// Both the press and the release of a single left click reach here, so the check runs
		// twice per click.
		if (clearSelectionOnClick && e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
			NavigationView activeView = workspace.getNavigationBar().getActive();
			if (activeView instanceof ArchiveViewTreeAndTable) {
				final ArchiveViewTreeAndTable archViewTreeTable = (ArchiveViewTreeAndTable) activeView;
				final TilesDisplay tilesDisplay = archViewTreeTable.getTilesDisplay();
				// Clears only when at least one tile is selected.
				if (tilesDisplay != null && tilesDisplay.getSelectedIds().length > 0) {
					tilesDisplay.clearSelection();
				}
			}
		}
	}

}
