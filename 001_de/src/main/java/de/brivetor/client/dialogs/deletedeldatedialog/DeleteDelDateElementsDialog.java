package de.brivetor.client.dialogs.deletedeldatedialog;

import de.brivetor.client.function.FctDeleteDelDateElements;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Non-modal small dialog that lets the user choose whether only documents, or documents and
 * folders, with an expired deletion date are deleted.
 */
public class DeleteDelDateElementsDialog extends ELODialog {
	private static final long serialVersionUID = 7080390846504292620L;
	private static final Log log = LogFactory.getLog(DeleteDelDateElementsDialog.class);
	
	// Translations text resource bundle
	private final ResourceBundle commonText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	// Panels
	private DeleteDelDateElementsPanel deleteDelDateElemPanel;
	
	public DeleteDelDateElementsDialog(Workspace workspace) {
		super(workspace, DialogSize.SMALL, false);
		initializeDialog();
	}
	
	private void initializeDialog() {
		log.debug("called");
		setTitle((commonText.getString("DeleteDelDateElementsTitle")));
		deleteDelDateElemPanel = new DeleteDelDateElementsPanel(workspace, this);
		setWorkPanel(deleteDelDateElemPanel);
	}	
	
	/**
	 * Clears the dialog reference held by the function before hiding the dialog.
	 */
	@Override
	public void hide() {
		// The function looked up under id 162 is assumed to be a FctDeleteDelDateElements; any
		// other type there makes this cast throw before the dialog can hide.
		FctDeleteDelDateElements fctDeleteDelDateElem = (FctDeleteDelDateElements)
				workspace.getFunctionManager().getFunction(162);
		// The function's dialog reference is dropped before hiding, so the function holds no
		// reference to a hidden dialog.
		fctDeleteDelDateElem.clearDeleteDelDateDialog();
		super.hide();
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
				// The deletion runs on its own thread, so this handler returns at once and the
				// event thread is not blocked while the server job runs.
				startDeleteDelDateElemThread();
				break;
			case ABORT:
				setVisible(false);
				break;
			default:
				log.error("unexpected button : " + e); // All buttons have to be caught in
																							 // the switch statement
	
		}
	}
	
	/**
	 * Starts the thread that deletes the archive elements with an expired
	 * deletion date and closes the dialog.
	 */
	private void startDeleteDelDateElemThread() {	
		log.debug("called");	
		Workspace workspace =  this.workspace;
		workspace.getView().clearView();
		// The option is read here, before the panel is hidden, and the thread gets a fixed copy of
		// it.
		boolean deleteOnlyDocuments = deleteDelDateElemPanel.getDeleteOnlyDocuments();
		DeleteDelDateElementsThread deleteDelDateThread = new DeleteDelDateElementsThread(
				workspace, deleteOnlyDocuments);
		deleteDelDateThread.start();
		setVisible(false);
	}
	
	/**
	 * Gives back the ID String for accessing the correct help page.
	 * 
	 * @return The ID String of the particular helppage.
	 */
	@Override
	public String getHelpIDString(){
		return "DeleteDelDateElementsDialog";
	}
	
}
