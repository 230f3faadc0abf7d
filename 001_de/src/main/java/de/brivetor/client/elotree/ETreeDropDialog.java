/*
 * Shows a two-choice drop dialog with a switch text on top of SwitchableChoiceDialog and picks its
 * starting radio button from moveEnabled. When moveEnabled is false, the button at
 * SECOND_BUTTON_INDEX is preselected; otherwise setSelectedButtonFromOptions runs. The OK listener
 * records in inherited fields which button closed the dialog, the dialog action and the selected
 * radio button, then hides the dialog, so callers read these fields once it is no longer visible.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.ELOChoiceDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.SwitchableChoiceDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ETreeDropDialog extends SwitchableChoiceDialog {

	private static final long serialVersionUID = 6868961144349137241L;
	private static Log log = LogFactory.getLog(ETreeDropDialog.class);

	/**
	 * Index handed to the choice panel's setRadioButtonSelected for the first choice;
	 * SECOND_BUTTON_INDEX is used the same way for the second.
	 */
	private final int FIRST_BUTTON_INDEX = 1;
	private final int SECOND_BUTTON_INDEX = 2;
	

	/**
	 * Creates a drop dialog with the given parameters.
	 * 
	 * @param workspace
	 * @param dialogHeader
	 * @param dialogText
	 * @param firstChoiceText
	 * @param secondChoiceText
	 * @param moveEnabled
	 * @param switchText
	 */
	public ETreeDropDialog(Workspace workspace, String dialogHeader,
			String dialogText, String firstChoiceText, String secondChoiceText, boolean moveEnabled,			
			String switchText) {
		super(workspace, dialogHeader, dialogText, firstChoiceText,
				secondChoiceText, switchText);
		if (moveEnabled){
			setSelectedButtonFromOptions();	
		}else{
			getChoicePanel().setRadioButtonSelected(SECOND_BUTTON_INDEX, true);	
		}
		
		log.debug("The ETreeDropDialog was created");
	}

	private void setSelectedButtonFromOptions() {
		log.debug("called");	
		boolean moveElementOption = true;
		if (moveElementOption){
			getChoicePanel().setRadioButtonSelected(FIRST_BUTTON_INDEX, true);
		}else{
			getChoicePanel().setRadioButtonSelected(SECOND_BUTTON_INDEX, true);
		}		
	}

	@Override
	public void installOkButton() {
		log.debug("called");
		// Inside the anonymous listener, this refers to the listener, so the dialog is captured
		// here to reach its choice panel.
		final ELOChoiceDialog myself = this;
		getButtonOk().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonPressed = ELODialog.Button.OK;
				actDialogAction = ChoiceDialogAction.OK_ACTION;
				// The radio button is read when OK is pressed, so it reflects any change the user
				// made after the preselection in the constructor.
				actRadioButton = myself.getChoicePanel()
						.getSelectedRadioButton();
				saveOptionsAndCloseDialog();
			}
		});

	}

	
	/**
	 * Only hides the dialog; no options are written here.
	 */
	private void saveOptionsAndCloseDialog(){
		log.debug("called");
		setVisible(false);
	}

	
	public String getHelpIDString() {
		return "EtreeDropDialog";
	}

}
