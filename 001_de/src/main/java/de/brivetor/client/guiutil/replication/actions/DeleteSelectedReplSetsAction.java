package de.brivetor.client.guiutil.replication.actions;

import de.brivetor.client.guiutil.replication.EditReplicationSetsPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements the action which delete all selected replication sets from a replication set dialog panel.
 */
public class DeleteSelectedReplSetsAction extends AbstractAction {

	private static final long serialVersionUID = -7570527153374122949L;
	
	private static final Log log = LogFactory.getLog(DeleteSelectedReplSetsAction.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private EditReplicationSetsPanel editReplSetPanel;
	
	/**
	 * Constructor which sets name and icon of action.
	 * 
	 * @param workspace
	 * @param editReplSetPanel
	 * @param showTooltip
	 */
	public DeleteSelectedReplSetsAction(Workspace workspace, EditReplicationSetsPanel editReplSetPanel, boolean showTooltip) {
		putValue(Action.NAME, commonText.getString("TI_Delete"));
		if (showTooltip) {
			putValue(Action.SHORT_DESCRIPTION, replicationText.getString("RemoveReplicationSetTooltip"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
		
		this.editReplSetPanel = editReplSetPanel;
	}
	
	/**
	 * This method handles the action event and delete a user selected replication sets.
	 */
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		
		deleteSelectedReplSets();
	}
	
	/**
	 * This method delete all user selected replication sets.
	 */
	public void deleteSelectedReplSets() {
		log.debug("called");
		
		EloTable replSetsTable = editReplSetPanel.getReplicationSetsTable();
		// When nothing is selected, this is an empty array.
		int[] selRows = replSetsTable.getSelectedRows();
		editReplSetPanel.getReplSetSortModel().removeRows(selRows);
		
		// The selection is cleared after removal so that old indices do not point at rows that
		// have shifted. Revalidate and repaint then refresh the table.
		replSetsTable.getSelectionModel().clearSelection();
		replSetsTable.revalidate();
		replSetsTable.repaint();
	}

}
