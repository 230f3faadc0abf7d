/*
 * Asks the user for a version name and comment for a new workflow template version, with the form
 * built by NewTemplateVersionPanel. The constructor stores the intro text, builds the panel and
 * pre-fills the name field. The caller shows the dialog, checks wasClosedByOK and then reads the
 * entries through getVersionDescript and getVersionComment. Both OK and abort only hide the
 * dialog, so nothing is saved here.
 */
package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog to add a new workflow template version.
 */
public class NewTemplateVersionDialog extends ELODialog {

	private static final long serialVersionUID = 1758213890593411663L;
		
	private static Log log = LogFactory.getLog(NewTemplateVersionDialog.class);
	
	private Workspace workspace;
	
	private ResourceBundle versDialogText = 
		ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

	private NewTemplateVersionPanel newTemplVersPanel;
	
	private String dialogText;
	
	public NewTemplateVersionDialog(Workspace workspace,
			String dialogText, String versionDesc) {
		super(workspace, ELODialog.DialogSize.SMALL);
		
		this.workspace = workspace;
		// dialogText must be set before initializeDialog, because the panel reads it through
		// getDialogText while it builds its description label.
		this.dialogText = dialogText;
		
		initializeDialog();
		
		// This runs after the panel exists. Setting the text fires the panel's document listener,
		// so a pre-filled name that is longer than the server limit is flagged at once.
		newTemplVersPanel.getVersDescrTextField().setText(versionDesc);
	}
	
	private void initializeDialog() {
		log.debug("called");
		
		setTitle(versDialogText.getString("DlgHeader"));
		
		newTemplVersPanel = new NewTemplateVersionPanel(workspace, this);
		setWorkPanel(newTemplVersPanel);
	}

	@Override
	public String getHelpIDString() {
		return "NewTemplateVersionDialog";
	}
	
	protected String getDialogText() {
		return dialogText;
	}
	
	public String getVersionDescript() {
		return newTemplVersPanel.getVersDescrTextField().getText();
	}
	
	public String getVersionComment() {
		return newTemplVersPanel.getVersCommentTextField().getText();
	}
	
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		// super handles the shared button behaviour first. checkButton then maps the event source
		// to OK, ABORT or anything else.
		super.actionPerformed(actionEvent);
		switch (checkButton(actionEvent.getSource())) {
			case OK: {
				log.debug("Close the dialog and save the version data");

				// This only hides the dialog; the caller reads the fields afterwards.
				setVisible(false);
				break;
			}
			case ABORT: {
				log.debug("Close the dialog without save");
				setVisible(false);
				break;
			}
			default: {
				log.debug("nothing to do");
				break;
			}
		}
	}
	
	@Override
	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {
			super();
		}

		public void setVersionName(String versionName) {
			// Text set here goes through the same length check as typed input.
			newTemplVersPanel.getVersDescrTextField().setText(versionName);
		}

		public void setVersionComment(String versionComment) {
			newTemplVersPanel.getVersCommentTextField().setText(versionComment);
		}
	}
}
