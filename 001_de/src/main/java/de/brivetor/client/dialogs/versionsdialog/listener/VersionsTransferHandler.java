/*
 * Drag-only transfer handler for a versions panel. It offers only COPY. It builds a fresh
 * VersionTransferable for each drag, and it rejects every import and drop, so nothing can be
 * dragged onto the table.
 */
package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.maindialog.Workspace;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionsTransferHandler extends EloTransferHandler {

	private static final long serialVersionUID = 1785339155339986390L;
	private static Log log = LogFactory
			.getLog(VersionsTransferHandler.class);
	private Workspace workspace;
	private VersionsPanel versionsPanel;

	public VersionsTransferHandler(Workspace workspace,
			VersionsPanel versionsPanel) {
		super(workspace);
		this.workspace = workspace;
		this.versionsPanel = versionsPanel;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		log.debug("called");
		// A new instance per drag gives each drag its own temp file map, which that drag's dndDone
		// deletes.
		return new VersionTransferable(workspace, versionsPanel);
	}

	@Override
	public int getSourceActions(JComponent c) {
		log.debug("called");
		// Only copying is offered, so a drag never moves versions out of the panel.
		return COPY;
	}

	@Override
	public boolean isAcceptImport(TransferHandler.TransferSupport support) {
		log.debug("called");
		// Rejects every import regardless of the transfer support.
		return false;
	}

	@Override
	public boolean doDrop(TransferHandler.TransferSupport support) {
		log.debug("called");
		// Drops are always refused, so doDrop performs nothing.
		return false;
	}
}
