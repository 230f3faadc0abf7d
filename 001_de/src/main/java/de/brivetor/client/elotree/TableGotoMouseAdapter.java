/*
 * Handles mouse clicks on a table: a left double-click opens the selection, and any other click
 * records the selected rows in the workspace history.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.history.TableSelectionAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableGotoMouseAdapter extends MouseAdapter {
	private static Log log = LogFactory.getLog(TableGotoMouseAdapter.class);
	private Workspace ws;
	private ArchiveTableDnD pidTable;
	private JComponent jcomp;

	public TableGotoMouseAdapter(Workspace ws, JComponent newTableObject, ArchiveTableDnD pidTable, boolean usePreview) {
		super();
		this.ws = ws;
		this.jcomp = newTableObject;
		this.pidTable = pidTable;
	}

	public void mouseClicked(MouseEvent e) {
		log.debug("called");
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) // Double selection click
		{
			try {
				NavigationView naview = ws.getNavigationBar().getActive();
				// In an archive view the jump uses the table's parent id; elsewhere function 18 of
				// the function manager is run.
				if (naview instanceof ArchiveView) {
					useCurrentView();
				} else {
					useFctGoto();
				}
			} catch (Exception exc) {
				log.error("Exception by goto to the selected element: ", exc);
				ws.setNormalCursor();
			}
		} else {
			// jcomp must be a JTable here, or the cast throws.
			ws.getHistory().save(new TableSelectionAction(((JTable) jcomp).getSelectedRows(), (JTable) jcomp));
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		log.debug("called");
		// Without a pidTable, presses do no focus handling.
		if (pidTable == null)
			return;
		FocusHelper.clearGlobalFocusIfNeeded(ws, jcomp);
	}

	private void useCurrentView() {
		log.debug("called");
		int[] selIds = ws.getSelectedIds();

		// Only exactly one selected id is opened; with two selected rows only "wrong select" is
		// logged.
		if (selIds.length == 1) {
			FctGoto fctGoto = new FctGoto(ws);
			fctGoto.gotoId(selIds[0], false, pidTable.getParentId());
		} else
			log.error("wrong select");
	}

	private void useFctGoto() throws Exception {
		log.debug("called");
		ws.getFunctionManager().performFct(18, UserTracking.FctCaller.DoubleClick);
	}
}
