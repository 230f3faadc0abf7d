package de.brivetor.client.maindialog.menus;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.MouseEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds double-click navigation on thumbnails and clears the view selection on single clicks.
 */
public class SearchPopupMenuMouseListener extends PopupMenuMouseListener {
	private static Log log = LogFactory.getLog(SearchPopupMenuMouseListener.class);
	private Workspace workspace;
	private TilesDisplay parent;

	public SearchPopupMenuMouseListener(Workspace workspace, int popupType, boolean clearSelectionOnClick,
			TilesDisplay parent) {
		super(workspace, popupType, clearSelectionOnClick);
		this.workspace = workspace;
		this.parent = parent;
	}

	@Override
	protected void processMouseEvent(MouseEvent e) {
		// The base handling runs first, so popup display and selection clearing happen before the
		// double-click check.
		super.processMouseEvent(e);

		int pressedButton = e.getButton();
		int clickCount = e.getClickCount();

		if (e.getSource() instanceof ArchiveThumbnail && pressedButton == MouseEvent.BUTTON1 && clickCount == 2
				&& e.getID() == MouseEvent.MOUSE_RELEASED) {
			log.debug("gotoId by double click");
			int[] selIds = workspace.getSelectedIds();
			if (selIds != null && selIds.length > 0) {
				FctGoto fctGoto = new FctGoto(workspace);
				// Uses the first selected id; nothing happens on an empty selection.
				fctGoto.gotoId(selIds[0], false, parent.getParentId());
			}
		}

		// Runs for every single-click event, press and release, of the left button.
		if (e.getClickCount() == 1 && pressedButton == MouseEvent.BUTTON1) {
			// on a single click the selected entries are cleared
			workspace.getView().clearSelection();
		}
	}
}
