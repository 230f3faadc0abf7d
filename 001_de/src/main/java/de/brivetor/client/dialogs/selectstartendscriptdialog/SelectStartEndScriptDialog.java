/*
 * Dialog that hosts the script selection panel and turns its OK and Abort buttons into calls on
 * that panel. The constructor builds the panel, places it in the center of the work panel and
 * starts with OK disabled; the panel's selection listener later turns OK on and off. OK asks the
 * panel to copy the chosen script name into the caller's text field and hide the dialog, while
 * Abort only hides it. The nested RemoteControl forwards list queries and selections straight to
 * the same panel.
 */
package de.brivetor.client.dialogs.selectstartendscriptdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * dialog to select start or end scripts (JavaScripts)
 * 
 */

public class SelectStartEndScriptDialog extends ELODialog {
	private static final long serialVersionUID = 4447937285340752871L;
	private static final Log log = LogFactory.getLog(SelectStartEndScriptDialog.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	
	private SelectStartEndScriptPanel selStartEndScriptPanel;

	public SelectStartEndScriptDialog(Workspace workspace, ELODialog parentDlg, JTextField scriptTextField, String checkPrefix, boolean wfExtension) throws RemoteException {
		super(workspace, DialogSize.NORMAL);
		this.setTitle(workflowText.getString("StartOrEndScripts"));
		this.selStartEndScriptPanel = new SelectStartEndScriptPanel(workspace, this, parentDlg, scriptTextField, checkPrefix, wfExtension); 
		this.getWorkPanel().add(selStartEndScriptPanel,  BorderLayout.CENTER);
		
		// OK starts disabled because nothing is selected yet; it is enabled once the list has a
		// selected index above -1.
		this.getButtonOk().setEnabled(false);
	}

	@Override
	public String getHelpIDString() {
		return "SelectStartEndScriptDialog";
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		
		switch (this.checkButton(source)) {
		case ABORT:
			log.debug("ABORT");
			this.setVisible(false);
			break;
		case OK:
			log.debug("OK");
			// The dialog is not hidden here: the panel hides it itself, and leaves it open when no
			// script name is selected.
			this.selStartEndScriptPanel.setSelectedScripInDesigner();
			break;
		default:
			log.error("unexpected button");
			break;
		}
	}
	
	@Override
	public RemoteControl getRemoteControl() {
		// A new RemoteControl is built on each call; as an inner class it reads this dialog's
		// panel field, so every instance acts on the same list.
		return new RemoteControl();
	}
	
	public class RemoteControl extends ELODialog.RemoteControl {
		/**
		 * gives back the selected script name or null for no selection
		 */
		public String getSelectedScript() {
			log.debug("called");
			return selStartEndScriptPanel.getSelectedScript();
		}
		
		/**
		 * gives back the selected index
		 */
		public int getSelectedScriptIndex() {
			log.debug("called");
			return selStartEndScriptPanel.getSelectedScriptIndex();
		}
		
		/**
		 * gives back the number of scripts in the scripts-list
		 */
		public int getScriptCount() {
			log.debug("called");
			return selStartEndScriptPanel.getScriptCount();
		}
		
		/**
		 * selects the first script with the given name
		 */
		public void selectedScript(String scriptName) {
			log.debug("scriptName=" + scriptName);
			selStartEndScriptPanel.selectedScript(scriptName);
		}
		
		/**
		 * selects the script at the given index
		 */
		public void selectScriptIndex(int scriptIndex) {
			log.debug("scriptIndex=" + scriptIndex);
			selStartEndScriptPanel.selectScriptIndex(scriptIndex);
		}
	}
	

}
