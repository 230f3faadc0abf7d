package de.brivetor.client.dialogs.deletepermanentdialog;

import de.brivetor.client.function.FctDeletePermanent;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DeleteOptions;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Non-modal dialog for the final deletion of elements, or of document versions only, up to a
 * chosen date.
 */
public class DeletePermanentDialog extends ELODialog {
	private static final long serialVersionUID = -8936395121562573800L;
	private static final Log log = LogFactory.getLog(DeletePermanentDialog.class);
	
	// Translations text resource bundle
	private final ResourceBundle commonText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	// Panels
	private DeletePermanentPanel delPermanPanel;
	
	public DeletePermanentDialog(Workspace workspace) {
		super(workspace, DialogSize.NORMAL);
		initializeDialog();
	}

	private void initializeDialog(){
		log.debug("called");
		setModal(false);
		setTitle((commonText.getString("DeletePermanentDialogTitle")));
		delPermanPanel = new DeletePermanentPanel(workspace, this);
		setWorkPanel(delPermanPanel);
		
	}
	
	/**
   * reaction to button clicks
   * all buttons except OK and Abort are catched in the super call.
   */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e); // catches all button clicks except OK and Abort
		switch (checkButton(e.getSource())) {
		case OK:
			startDeletePermanentThread();
			break;
		case ABORT:
			closeDeletePermanentDialog();
			break;
		default:
			log.error("unexpected button : " + e); // All buttons have to be caught in
							 											// the switch statement

		}
	}
	
	
	/**
	 * Starts the permanent deletion with the date chosen in the panel,
	 * if a date has been entered.
	 */
	private void startDeletePermanentThread() {	
		log.debug("called");
		
		// The date is checked again here, because the panel's status check does not stop this
		// method from being reached with an empty date.
		String maxTStamp = delPermanPanel.getIsoDate();
		if ((maxTStamp != null) && (maxTStamp.length() >= 1)) { // check again
			workspace.getView().clearView();
			
			DeleteOptions deleteOptions = new DeleteOptions();
			// Final deletion, limited to entries up to the chosen ISO timestamp.
			deleteOptions.setDeleteFinally(true);
			deleteOptions.setMaxTStamp(maxTStamp);
			DeleteOptions deleteOptions2 = null;
			
			// With both boxes checked, two passes are sent: the original options delete elements,
			// and a copy of them deletes only certain document versions. With only the versions
			// box checked, the original options are limited to versions.
			if(delPermanPanel.getDeleteVersionsCheckBox().isSelected()==true){
				if(delPermanPanel.getDeleteElemCheckBox().isSelected()==true){
					deleteOptions2 = new DeleteOptions(deleteOptions);
					deleteOptions2.setDeleteCertainDocumentVersionsOnly(true);
				}else{
					deleteOptions.setDeleteCertainDocumentVersionsOnly(true);
				}
			}
			
			// deleteOptions2 is null unless both boxes are checked.
			DeletePermanentThread deleteThread = new DeletePermanentThread(workspace, deleteOptions, deleteOptions2);
				
			deleteThread.start();
			setVisible(false);
		} else
			log.debug("Function aborted by user");
	}
	
	/**
	 * Closes the delete permanent dialog.
	 */
	private void closeDeletePermanentDialog(){
		log.debug("called");	
		setVisible(false);
	}
	
	/**
	 * Clears the dialog reference held by the function before hiding the dialog.
	 */
	@Override
	public void hide() {
		FctDeletePermanent fctDelPerm = (FctDeletePermanent)
				workspace.getFunctionManager().getFunction(45);
		fctDelPerm.clearDeletePermDialog();
		super.hide();
	}
	
	/**
	 * Gives back the ID String for accessing the correct help page.
	 * 
	 * @return The ID String of the particular helppage.
	 */
	@Override
	public String getHelpIDString(){
		return "DeletePermanentDialog";
	}
	
	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Lets code outside the dialog set the checkboxes and read the selected date without touching
	 * the panel directly.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl(){
			super();
		}
		
		public void setDelElemCheckBoxSelected(boolean selected) {
			delPermanPanel.getDeleteElemCheckBox().setSelected(selected);
		}
		
		public void setDelVersionsCheckBoxSelected(boolean selected) {
			delPermanPanel.getDeleteVersionsCheckBox().setSelected(selected);
		}
		
		public String getSelectedDelDate() {
			return delPermanPanel.getIsoDate();
		}
	}
}
