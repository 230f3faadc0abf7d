package de.brivetor.client.guiutil.replication;

import de.brivetor.client.function.FctEditReplicationSets;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReplSetName;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog to create, modify or delete replication sets.
 * 
 * 
 */
public class EditReplicationSetsDialog extends ELODialog {

	private static final long serialVersionUID = -3849041784202615091L;

	private static Log log = LogFactory
			.getLog(EditReplicationSetsDialog.class);

	protected ResourceBundle replicationText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Replication"); //$NON-NLS-1$

	protected EditReplicationSetsPanel editReplSetsPanel;

	// this config is used for table configuration saving manually
	protected String tableConfig;
	
	private boolean modal;

	/**
	 * Create a new instance of the edit replication sets dialog.
	 * 
	 * @param workspace
	 *            the current workspace
	 * @param modal
	 *            should the dialog be modal?
	 */
	public EditReplicationSetsDialog(Workspace	workspace, boolean modal) {
		// The modal flag must be stored before initDialog, because initDialog reads it.
		super(workspace, ELODialog.DialogSize.NORMAL);
		
		this.modal = modal;
		
		// now it's time to initialize the panel
		initDialog();
	}
	
	/**
	 * Initialize the whole dialog
	 */
	protected void initDialog() {
		log.debug("called");

		// set the title of this dialog
		setTitle(replicationText.getString("DefineReplicationSets")); //$NON-NLS-1$
		
		// make this dialog modal or not, as given
		setModal(modal);

		editReplSetsPanel = new EditReplicationSetsPanel(workspace, this);
		setWorkPanel(editReplSetsPanel);

		// set the focus to the ok button to make sure the ENTER key
		// works as expected
		getButtonOk().requestFocus();
	}

	/**
	 * To be able to load table settings before showing and to save them before
	 * hiding this is necessary.
	 * 
	 * @param visible
	 *            is the dialog visible?
	 */
	public void setVisible(boolean visible) {
		// The table layout is loaded before the dialog appears and saved before it is hidden, so
		// column changes persist across openings.
		if (visible) {
			loadReplicationSetsTableConfig();
		} else {
			saveReplicationSetsTableConfig();
		}
		super.setVisible(visible);
	}
		
	@Override
	public void hide() {
		// Only the non-modal dialog is held by the function. Its reference is cleared on hide so
		// the next call builds a new dialog.
		if (!modal) {
			// inform the function, that the dialog is not visible
			FctEditReplicationSets fctEditReplSets = (FctEditReplicationSets)
				workspace.getFunctionManager().getFunction(96);
			// clear the reference to the dialog in the function
			fctEditReplSets.clearEditReplSetDialog();
		}
		super.hide();
	}

	/**
	 * Load the table configuration for the replication sets
	 */
	public void loadReplicationSetsTableConfig() {
		log.debug("called");
		// setVisible can run before initDialog has created the panel, so a missing panel is
		// skipped.
		if (editReplSetsPanel != null) {
			Options options = workspace.getConnectionInfo().getOptions();
			tableConfig = options
					.getString("EloJ.S.TableConfigEditReplicationSets");
			TableConfigHelper.setTableConfig(editReplSetsPanel
					.getReplicationSetsTable(), tableConfig);
		}
	}

	/**
	 * Save the table configuration for the replication sets
	 */
	public void saveReplicationSetsTableConfig() {
		log.debug("called");
		if (editReplSetsPanel != null) {
			tableConfig = TableConfigHelper.getTableConfig(editReplSetsPanel
					.getReplicationSetsTable());
			log.debug(
					"config [EloJ.S.TableConfigEditReplicationSets] : [" + tableConfig + "]"
					);
			Options options = workspace.getConnectionInfo().getOptions();
			// This writes back whatever the table currently reports, on every hide, including
			// after ABORT.
			options.setString("EloJ.S.TableConfigEditReplicationSets", tableConfig);
		}
	}

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		log.debug("called"); //$NON-NLS-1$
		// The base class handles the event first, and this class then adds the OK and ABORT
		// handling.
		super.actionPerformed(e);

		switch (checkButton(e.getSource())) {
		case ABORT:
			log.debug("ABORT");
			// the default handling is enough
			setVisible(false);
			break;
		case OK:
			log.debug("OK");
			saveCurrentReplicationSets();
			// hiding the replication sets dialog is done inside
			// saveCurrentReplicationSets
			break;
		default:
			// Buttons other than OK and ABORT leave the dialog open.
			log.error("unexpected button : " + e);
		}
	}

	/**
	 * Ask the replication sets helper to save the current replication sets
	 */
	private void saveCurrentReplicationSets() {
		log.debug("called");
		// try to save the replication sets in the view
		Vector<ReplSetName> currentReplSets = editReplSetsPanel
				.getCurrentReplSets();
		// The whole current list is saved at once, then the dialog is hidden. Saving happens
		// before hiding, so the table configuration is stored only afterwards.
		ReplicationSetsHelper.saveReplicationSets(workspace, currentReplSets.toArray(new ReplSetName[0]));
		// hide the dialog
		setVisible(false);
	}	


	/*
	 * (non-Javadoc)
	 * 
	 * @see de.brivetor.client.guiutil.ELODialog#getHelpIDString()
	 */
	public String getHelpIDString() {
		return "EditReplicationSetsDialog";
	}

}
