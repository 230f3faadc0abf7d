/*
 * Shows an ArchiveProfilesPanel in a large, document-modal dialog where profiles are listed and
 * edited. OK asks the panel to save the profiles to the registry and hides the dialog; if the
 * parent is a QueryIxDlg, it hides that parent and opens a new LoginDialog. ABORT only hides the
 * dialog. The nested RemoteControl drives the same panel's buttons, list selection and text fields
 * from code.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.main.QueryIxDlg;
import de.brivetor.client.main.authlogin.LoginDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.security.InvalidParameterException;
import java.util.ResourceBundle;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ArchiveProfilesDialog is the dialog for viewing, adding and changing archive profiles.<br>
 */
public class ArchiveProfilesDialog extends ELODialog {
	private static final long serialVersionUID = 2108580727519826537L;
	private static Log log = LogFactory.getLog(ArchiveProfilesDialog.class);
	private final ResourceBundle loginText = ResourceBundle.getBundle("de.brivetor.client.translate.LoginText");
	/**
	 * Kept so that, after OK, the dialog can decide whether the login dialog must follow.
	 */
	private ELODialog parentDialog;
	/**
	 * included form elements inside the dialog
	 */
	private ArchiveProfilesPanel archiveProfilesPanel;
	
	public ArchiveProfilesDialog(ELODialog parentDialog) {
		super(parentDialog, null, null, DialogSize.LARGE, true);
		this.parentDialog = parentDialog;
		
		// Construction fails with an InvalidParameterException whenever RegistryHelper reports
		// hidden profiles, before the title or the panel is set up.
		if (RegistryHelper.hasHiddenProfiles()) {
			throw new InvalidParameterException("Hidden profiles");
		}
		
		setTitle(loginText.getString("archiveProfiles"));
		archiveProfilesPanel = new ArchiveProfilesPanel(this, parentDialog);
		setWorkPanel(archiveProfilesPanel);

		setSize(DialogSize.LARGE.getDimension());
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
	}

	@Override
	public String getHelpIDString() {
		return "ArchiveProfilesDialog";
	}

	/**
	 * pressing "OK" button saves all changes in the registry and, if opened from the query dialog, shows the login dialog;
	 * pressing "ABORT" button closes the dialog without saving the profiles in the registry
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		Object source = actionEvent.getSource();
		switch (checkButton(source)) {
		case ABORT:
			log.debug("ABORT");
			setVisible(false); //closes/hides the dialog
			break;
		case OK:
			// Profiles are written before the dialog hides; an exception while saving leaves the
			// dialog visible and skips the login step.
			archiveProfilesPanel.saveProfilesInRegistry(); //saving profiles in registry
			setVisible(false); //closes/hides the dialog
			showLoginDialogAfterQueryDialog();
			break;
		default:
			log.error("unexpected button");
		}
	}
	
	/**
	 * This method is used to get the last selected archive profile.
	 * @return the selected archive profile or null, if there was no selection
	 */
	public ArchiveProfile getLastSelectedArchiveProfile() {
		log.debug("called");
		JList<ArchiveProfile> archiveProfilesList = archiveProfilesPanel.getArchiveProfilesList();
		// getSelectedValue already yields null when nothing is selected, and that null is passed
		// on.
		ArchiveProfile selValue = archiveProfilesList.getSelectedValue();
		if (selValue != null ) {
			return selValue;
		}
		return null;
	} // end getLastSelectedArchiveProfile

	private void showLoginDialogAfterQueryDialog() {
		log.debug("called");
		// Any other parent, or none, gets no follow-up dialog.
		if (this.parentDialog instanceof QueryIxDlg) {
			((QueryIxDlg)this.parentDialog).setVisible(false);
			LoginDialog loginDlg = new LoginDialog(true);
			loginDlg.setVisible(true);
		}
	}
	
	@Override
	public RemoteControl getRemoteControl() {
		// Each call creates a new RemoteControl; every instance acts on this dialog's panel.
		return new RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
		}

		public void clickAddProfileButton() {
			// Each click method triggers the panel's button through doClick, so its action
			// listeners run just as for a mouse click.
			archiveProfilesPanel.getAddProfileButton().doClick();
		}

		public void clickDeleteButton() {
			archiveProfilesPanel.getDeleteProfileButton().doClick();
		}

		public void clickPdfButton() {
			archiveProfilesPanel.getPdfButton().doClick();
		}

		public ArchiveProfile getSelArchiveProfile() {
			// Reads the list directly, giving the same value as getLastSelectedArchiveProfile on
			// the outer dialog.
			return archiveProfilesPanel.getArchiveProfilesList().getSelectedValue();
		}

		public int getSelArchiveProfileIndex() {
			return archiveProfilesPanel.getArchiveProfilesList().getSelectedIndex();
		}

		public void selectArchiveProfile(ArchiveProfile archProfile) {
			archiveProfilesPanel.selectArchiveProfile(archProfile);
		}

		public void selectArchivProfile(int archProfileIndex) {
			log.debug("archProfileIndex=" + archProfileIndex);
			// Indexes outside 0..size-1 are logged and ignored; with three profiles, index 3 or -1
			// changes nothing.
			if ((archProfileIndex < 0) || (archProfileIndex >= archiveProfilesPanel.getArchiveProfilesList().getModel().getSize())) {
				log.debug("Illegal archive profile index, execution will be aborted");
				return;
			}
			archiveProfilesPanel.getArchiveProfilesList().setSelectedIndex(archProfileIndex);
		}

		public String getSelectedProfileName() {
			return archiveProfilesPanel.getProfileNameField().getText();
		}

		public void setSelectedProfileName(String profName) {
			archiveProfilesPanel.getProfileNameField().setText(profName);
		}

		public String getSelectedProfileUrl() {
			return archiveProfilesPanel.getProfileUrlField().getText();
		}

		public void setSelectedProfileUrl(String profileUrl) {
			archiveProfilesPanel.getProfileUrlField().setText(profileUrl);
		}
	} //end RemoteControl

}
