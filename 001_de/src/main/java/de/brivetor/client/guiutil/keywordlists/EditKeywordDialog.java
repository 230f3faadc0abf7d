/*
 * Lets a caller prefill a keyword name and two flags, show a very small dialog, and read the
 * values back after it closes. Every getter and setter forwards to the EditKeywordPanel built in
 * the constructor. The panel validates the name and reports the result through the dialog's
 * setStatusAndOk. Both OK and ABORT only hide the dialog.
 */
package de.brivetor.client.guiutil.keywordlists;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditKeywordDialog extends ELODialog {
	
	private static final long serialVersionUID = -4841236652016152005L;

	private static Log log = LogFactory.getLog(EditKeywordDialog.class);
	
	/**
	 * Created in initializeDialog, which the constructor calls, and used by every accessor below.
	 */
	private EditKeywordPanel addKeywordPanel;
	
	public EditKeywordDialog(Workspace workspace, String dlgTitle,
			String dlgText) {
		super(workspace, ELODialog.DialogSize.VERYSMALL);
		// Runs after super so that the inherited workspace field is already set, because the panel
		// reads the keyword length limit from it.
		initializeDialog(dlgTitle, dlgText);
	}

	private void initializeDialog(String dlgTitle,
			String dlgText) {
		log.debug("dlgTitle=" + dlgTitle + ", dlgText=" + dlgText);

		setTitle(dlgTitle);
		// The panel checks the still empty text field while it is built, so the dialog starts with
		// the "too short" status before any name is set.
		addKeywordPanel = new EditKeywordPanel(workspace, this, dlgText);
		setWorkPanel(addKeywordPanel);
	}

	public String getNewKeywordName() {
		log.debug("called");
		return addKeywordPanel.getNewKeywordName();
	}
	
	public void setNewKeywordName(String newKeywordName) {
		log.debug("newKeywordName=" + newKeywordName);
		addKeywordPanel.setNewKeywordName(newKeywordName);
	}
	
	public boolean isKeywordWithPlusCombination() {
		log.debug("called");
		return addKeywordPanel.isKeywordWithPlusCombination();
	}

	public void setKeywordWithPlusCombination(boolean keywordWithPlusCombination) {
		log.debug("keywordWithPlusCombination=" + keywordWithPlusCombination);
		addKeywordPanel.setKeywordWithPlusCombination(keywordWithPlusCombination);
	}

	public boolean isKeywordDeactivated() {
		log.debug("called");
		return addKeywordPanel.isKeywordDeactivated();
	}

	public void setKeywordDeactivated(boolean keywordDeactivated) {
		log.debug("keywordDeactivated=" + keywordDeactivated);
		addKeywordPanel.setKeywordDeactivated(keywordDeactivated);
	}
	
	/**
	 * Returns the live field, so text set through it fires the panel's document listener and is
	 * checked the same way as typed text.
	 */
	public JTextField getInputTextField() {
		log.debug("called");
		return addKeywordPanel.getInputTextField();
	}
	
	@Override
	public String getHelpIDString() {
		return "EditKeywordDialog";
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		// The base class handles the event first; this switch only reacts to OK and ABORT.
		super.actionPerformed(actionEvent);

		// OK and ABORT do the same thing here: the dialog is hidden and which button was pressed
		// is not stored.
		switch (checkButton(actionEvent.getSource())) {
			case ABORT :
				log.debug("ABORT was pressed");
				setVisible(false);
				break;
			case OK :
				log.debug("OK was pressed");
				setVisible(false);
				break;
			default :
				log.error("unexpected button : " + actionEvent);
				break;
		}
	}

}
