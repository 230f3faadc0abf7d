/*
 * Dialog for adding a new stamp template or editing an existing one. The constructor stores the
 * workspace, the owning config panel and the stamp, then builds an EditStampPanel that does the
 * actual editing and shows it in a scrolling area. In this class OK and Abort both just hide the
 * dialog, and the caller then reads the result through getCurrentStamp, which asks the panel. The
 * inner RemoteControl drives the same panel widgets a user would, from code.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditStampDialog extends ELODialog {

	private static final long serialVersionUID = -8349832813369601689L;
	private static final Log log = LogFactory.getLog(EditStampDialog.class);
	private final ResourceBundle optionsDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;

	private StampsConfigPanel stampsConfigPanel;

	private EditStampPanel editStampPanel;
	private NoteTemplate currStamp;

	public EditStampDialog(Workspace workspace,
			StampsConfigPanel stampsConfigPanel, NoteTemplate currStamp) {
		super(workspace, ELODialog.DialogSize.NORMAL);
		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
		this.currStamp = currStamp;

		// Must run after the fields above are set, because it hands them to the new panel.
		initializeDialog();
	}

	@Override
	public String getHelpIDString() {
		return "EditStampDialog";
	}

	private void initializeDialog() {
		log.debug("called");

		// A null stamp means a new stamp is being created, so the "AddNewStamp_Tooltip" title is
		// used; any other stamp gets "EditStamp_Tooltip".
		if (null == currStamp) {
			this.setTitle(optionsDialogText.getString("AddNewStamp_Tooltip"));
		} else {
			this.setTitle(optionsDialogText.getString("EditStamp_Tooltip"));
		}

		this.editStampPanel = new EditStampPanel(this.workspace,
				this.stampsConfigPanel, this, currStamp);

		this.setScrollingPanel(editStampPanel);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");

		// The base class handles the event first; checkButton then maps the event source to a
		// button kind, and any source other than OK or Abort is only logged as an error.
		super.actionPerformed(e);
		switch (checkButton(e.getSource())) {
		case ABORT:
			log.debug("ABORT");
			this.setVisible(false);
			break;
		case OK:
			log.debug("OK");
			this.setVisible(false);
			break;
		default:
			log.error("unexpected button : " + e);
			break;
		}
	}

	/**
	 * This class records nothing about which button closed the dialog, so this value alone does
	 * not tell OK from Abort.
	 */
	public NoteTemplate getCurrentStamp() {
		return editStampPanel.getCurrentStamp();
	}

	public RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * An inner class, so it can reach the enclosing dialog's editStampPanel; each getRemoteControl
	 * call makes a new instance over the same panel.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}
		
		public void setStampName(String stampName) {
			editStampPanel.getStampNameTextField().setText(stampName);
		}
		
		public String getStampName() {
			return editStampPanel.getStampNameTextField().getText();
		}
		
		public void setTextStampRBSelected(boolean isSelected) {
			editStampPanel.getTextStampRadioButton().setSelected(isSelected);
		}
		
		public boolean isTextStampRBSelected() {
			return editStampPanel.getTextStampRadioButton().isSelected();
		}

		public void setImageStampSelected(boolean isSelected) {
			editStampPanel.getImageStampRadioButton().setSelected(isSelected);
		}
		
		public boolean isImageStampSelected() {
			return editStampPanel.getImageStampRadioButton().isSelected();
		}
		
		public void setStampContent(String stampContent) {
			editStampPanel.getTextStampContentArea().setText(stampContent);
		}
		
		public String getStampContent() {
			return editStampPanel.getTextStampContentArea().getText();
		}

		/**
		 * The click methods run the panel's button actions as if the user had pressed them.
		 */
		public void clickInsertDateButton() {
			editStampPanel.clickInsertDateButton();
		}
		
		public void clickInsertTimeButton() {
			editStampPanel.clickInsertTimeButton();
		}

		/**
		 * Maps to the panel's insert-user action despite the "add" name.
		 */
		public void clickAddUserButton() {
			editStampPanel.clickInsertUserButton();
		}
		
		public void clickEditFontButton() {
			editStampPanel.clickEditFontButton();
		}

		public String getImagePath() {
			return editStampPanel.getImagePathTextField().getText();
		}
		
		public void clickSelectImagePathButton() {
			editStampPanel.clickSelectImageButton();
		}

		public String getPermissions() {
			return editStampPanel.getPermissionsTextField().getText();
		}
		
		public void clickPermissionsButton() {
			editStampPanel.clickSetPermissionsButton();
		}
	}

}
