package de.brivetor.client.dialogs.moveelementsdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This dialog informs the user that 1 or more selected documents that should be
 * moved have same permissions. The dialog contains a MoveElementsPermissions
 * panel.
 * 
 * 
 */
public class MoveElementsPermissionsDialog extends ELODialog {

	private static final long serialVersionUID = -5116718001916982738L;
	private static final Log log = LogFactory.getLog(MoveElementsPermissionsDialog.class);
	private final ResourceBundle propagateAclText = ResourceBundle.getBundle("de.brivetor.client.translate.PropagateAclDialog");
	private MoveElementsPermissionsPanel moveElemPermissionsPanel;
	private ArrayList<Sord> sordsWithSamePermissions;
	private int targetObjId;

	/**
	 * Class constructor
	 * 
	 * @param workspace
	 */
	public MoveElementsPermissionsDialog(Workspace workspace, ArrayList<Sord> sordsWithSamePermissions, int targetObjId) {
		// Fields are assigned before initializeDialog(), because the panel is created from them.
		super(workspace, DialogSize.VERYLARGE);
		this.sordsWithSamePermissions = sordsWithSamePermissions;
		this.targetObjId = targetObjId;
		initializeDialog();
	}

	/**
	 * Initialize the dialog
	 */
	private void initializeDialog() {
		log.debug("called");
		setTitle(propagateAclText.getString("moveElementsPermissDialogTitle"));
		moveElemPermissionsPanel = new MoveElementsPermissionsPanel(workspace, this,
				sordsWithSamePermissions, targetObjId);
		setScrollingPanel(moveElemPermissionsPanel);
	}

	/**
	 * Get a String for opening the HTML help page, containing help for this
	 * dialog
	 * 
	 * @return the HTML help page String
	 */
	public String getHelpIDString() {
		return "MoveElementsPermissionsDialog";
	}

	/**
	 * handle the button events
	 * 
	 * @param actionEvent
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);
		// Only OK stores the chosen permissions option; abort closes the dialog and leaves the
		// stored option unchanged.
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			// The option must be stored before the dialog is hidden. The caller re-reads it from
			// Options right after wasClosedByOK().
			moveElemPermissionsPanel.storeCurrentPermissionsOption();
			setVisible(false);
			break;
		default:
			log.error("unexpected button : " + actionEvent);
			break;
		}
	}
}
