/*
 * Starts drags from the sidebar tree. It wraps the selected ids and their parents into an
 * EloSordTransferable marked as an archive-tree source, and logs how long this takes to a separate
 * logger prefixed with "time.".
 */
package de.brivetor.client.elotree.sidebar;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeTransferHandler;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SidebarTreeTransferHandler extends ETreeTransferHandler {

	private static final long serialVersionUID = 5133955409642175861L;
	private static Log log = LogFactory.getLog(SidebarTreeTransferHandler.class);
	private static final Log timeLog = LogFactory.getLog("time." +
			SidebarTreeTransferHandler.class.getCanonicalName());

	/**
	 * Workspace handed to every transferable this handler creates.
	 */
	private Workspace currWorkspace;

	public SidebarTreeTransferHandler(Workspace workspace) {
		super(workspace);
		currWorkspace = workspace;
	}

	protected Transferable createTransferable(JComponent c) {
		log.debug("called");
		long startTime = System.currentTimeMillis();

		// The drag source must be an ETree; controlPressed is inherited state that is passed on to
		// the transferable.
		SelectedId[] ids = ((ETree)c).getSelectedIdsAndParents();

		EloSordTransferable est = new EloSordTransferable(currWorkspace, EloDnDConstants.SourceTargetType.ArchiveTree, ids, controlPressed);
		// Logs the milliseconds since the method started, covering the selection read and the
		// transferable's construction.
		timeLog.debug(System.currentTimeMillis() - startTime + " ms overall");
		return est;
	}
}
