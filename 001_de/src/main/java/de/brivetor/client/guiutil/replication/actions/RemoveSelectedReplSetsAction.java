package de.brivetor.client.guiutil.replication.actions;

import de.brivetor.client.guiutil.replication.AssignReplicationSetsPanel;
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
 * This class implements the action which removes all selected replication sets from the replication sets table.
 */
public class RemoveSelectedReplSetsAction extends AbstractAction {

	private static final long serialVersionUID = -9072003088448074600L;
	
	private static final Log log = LogFactory.getLog(RemoveSelectedReplSetsAction.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private AssignReplicationSetsPanel assignReplSetsPanel;
	
	/**
	 * Constructor which sets name and icon of action.
	 * 
	 * @param workspace
	 * @param assignReplSetsPanel
	 * @param showTooltipText
	 */
	public RemoveSelectedReplSetsAction(Workspace workspace, AssignReplicationSetsPanel assignReplSetsPanel, boolean showTooltipText) {
		this.assignReplSetsPanel = assignReplSetsPanel;
		
		putValue(Action.NAME, commonText.getString("TI_Delete"));
		if (showTooltipText) {
			putValue(Action.SHORT_DESCRIPTION, replicationText.getString("RemoveReplicationSetTooltip"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
	}
	
	/**
	 * This method handles the action event and removes all selected replication sets from the displayed replication set table.
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		removeSelectedReplSets();
	}
	
	/**
	 * This method removes all selected replication sets from the model.
	 */
	public void removeSelectedReplSets() {
		log.debug("called");
		
		EloTable replSetsTable = assignReplSetsPanel.getReplicationSetsTable();
		int[] selRows = replSetsTable.getSelectedRows();
		assignReplSetsPanel.getReplSetsSortModel().removeRows(selRows);
		
		// The selection is cleared after removal so that old indices do not refer to shifted rows.
		// The table is then refreshed.
		replSetsTable.getSelectionModel().clearSelection();
		replSetsTable.revalidate();
		replSetsTable.repaint();
	}

}
