package de.brivetor.client.guiutil.replication.actions;

import de.brivetor.client.guiutil.replication.AddReplicationSetDialog;
import de.brivetor.client.guiutil.replication.EditReplicationSetsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class implements the action to create a new replication set.
 */
public class CreateReplSetAction extends AbstractAction {

	private static final long serialVersionUID = 4362210613427427934L;
	
	private static final Log log = LogFactory.getLog(CreateReplSetAction.class);
	private final ResourceBundle replicationText = ResourceBundle.getBundle("de.brivetor.client.translate.Replication");
	private Workspace workspace;
	private EditReplicationSetsPanel editReplSetPanel;
	
	/**
	 * Constructor which sets name and icon of action.
	 */
	public CreateReplSetAction(Workspace workspace, EditReplicationSetsPanel editReplSetPanel, boolean showTooltip) {
		putValue(Action.NAME, replicationText.getString("CreateReplicationSet"));
		if (showTooltip) {
			putValue(Action.SHORT_DESCRIPTION, replicationText.getString("CreateReplicationSetDialogTitle"));
		}
		// SMALL_ICON gets the 24 pixel image and LARGE_ICON_KEY the 16 pixel image, as passed
		// here.
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));
		
		this.workspace = workspace;
		this.editReplSetPanel = editReplSetPanel;
	}
	
	/**
	 * This method handles the action event and opens the dialog to create a new replication set.
	 */
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		
		showAddReplSetsDialog();
	}
	
	/**
	 * This method shows a dialog which allows the user to create a new replication set.
	 */
	public void showAddReplSetsDialog() {
		log.debug("called");
		
		AddReplicationSetDialog addReplSetDlg = new AddReplicationSetDialog(editReplSetPanel, workspace);
		addReplSetDlg.setVisible(true);
	}

}
