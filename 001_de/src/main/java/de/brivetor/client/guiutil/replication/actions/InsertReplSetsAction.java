package de.brivetor.client.guiutil.replication.actions;

import de.brivetor.client.guiutil.replication.AssignReplicationSetsDialog;
import de.brivetor.client.guiutil.replication.SelectReplicationSetsDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implement the action which show a dialog which allow to insert all selected replication set within the assign 
 * replication set dialog.
 */
public class InsertReplSetsAction extends AbstractAction {

	private static final long serialVersionUID = 6597772045916554968L;
	
	private static final Log log = LogFactory.getLog(InsertReplSetsAction.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private Workspace workspace;
	private AssignReplicationSetsDialog assignReplSetsDialog;
	
	/**
	 * Constructor which sets name and icon of action.
	 * 
	 * @param workspace
	 * @param assignReplSetsDialog
	 * @param showTooltipText
	 */
	public InsertReplSetsAction(Workspace workspace, AssignReplicationSetsDialog assignReplSetsDialog, boolean showTooltipText) {
		this.workspace = workspace;
		this.assignReplSetsDialog = assignReplSetsDialog;
		
		putValue(Action.NAME, replicationText.getString("AddReplicationSet"));
		if (showTooltipText) {
			putValue(Action.SHORT_DESCRIPTION, replicationText.getString("AddReplicationSetDialogTitle"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
	}
	
	/**
	 * This method handles the action event and opens the select replication sets dialog.
	 */
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		
		showSelectReplSetsDialog();
	}
	
	/**
	 * This method opens the select replication sets dialog.
	 */
	private void showSelectReplSetsDialog() {
		log.debug("called");
		
		SelectReplicationSetsDialog selReplSetDlg = new SelectReplicationSetsDialog(assignReplSetsDialog, workspace);
		selReplSetDlg.setTitle(replicationText.getString("AddReplicationSetDialogTitle"));
		selReplSetDlg.setVisible(true);
	}

}
