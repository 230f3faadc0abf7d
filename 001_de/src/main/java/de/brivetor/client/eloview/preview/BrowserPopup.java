package de.brivetor.client.eloview.preview;

import com.sun.javafx.application.PlatformImpl;

import de.brivetor.client.eloview.preview.communication.MessageHandlerImpl;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Eine eigene Browser-Component, die als Popup erscheint.
 */
public class BrowserPopup extends ELODialog {

	private static final long serialVersionUID = 7428474437515154592L;

	final BrowserComponent browser;

	private String helpID = "BrowserPopup";

	private boolean hasFormChanges = false;

	/**
	 * Creates a new browser pop up component using an ELO embedded browser. The pop up
	 * component is visible right away.
	 * 
	 * @param workspace
	 *            The workspace within which the component is created.
	 * @param messageHandler
	 *            The handler for messages to the ELO client.
	 */
	public BrowserPopup(Workspace workspace, MessageHandlerImpl messageHandler) {
		this(workspace, messageHandler, false);
	}

	/**
	 * Creates a new browser pop up component using an ELO embedded browser. The pop up
	 * component usually is visible immediately. If {@code manualVisibility} is set to
	 * {@code true}, it can only be made visible using the methods {@code setVisible(true)}
	 * or {@code show()}. Use {@code false} as the default.
	 * 
	 * @param workspace
	 *            The workspace within which the component is created.
	 * @param messageHandler
	 *            The handler for messages to the ELO client.
	 * @param manualVisibility
	 *            In general {@code false} is used so that the browser tab is displayed
	 *            immediately after making the request.
	 */
	public BrowserPopup(Workspace workspace, MessageHandlerImpl messageHandler, boolean manualVisibility) {
		super(workspace, DialogSize.SQUARE);

		setTitle("ELO Browser");
		browser = new BrowserComponent(workspace, this, false, messageHandler);
		setWorkPanel(browser);
		setModal(false);
		getStatusPanel().setOnlyAbortButton();
		final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		getButtonAbort().setText(commonText.getString("CloseButtonLabel"));
		if (!manualVisibility) {
			// Show the popup now and afterwards follow the visibility requests of the loaded page.
			setVisible(true);
			final Runnable addVisibilityListener = () -> browser.getEngine()
					.setOnVisibilityChanged(event -> SwingUtilities.invokeLater(() -> setVisible((boolean) event.getData())));
			if (PlatformImpl.isFxApplicationThread()) {
				addVisibilityListener.run();
			} else {
				PlatformImpl.runLater(addVisibilityListener);
			}
		}
		// Closing the window hides the popup, which runs through hide() and its check
		// for unsaved form changes.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
	}

	/**
	 * Returns the browser component which is shown in this pop up.
	 * 
	 * @return BrowserComponent in the pop up
	 */
	public BrowserComponent getBrowser() {
		return browser;
	}

	@Override
	public String getHelpIDString() {
		return helpID;
	}

	/**
	 * Sets the help id used in this pop up
	 * 
	 * @param helpID
	 *            A String used as help id for the browser
	 */
	public void setHelpID(String helpID) {
		this.helpID = helpID;
	}

	/**
	 * Closes this pop up if the abort button was used. If form modification exist, user is
	 * asked to keep or discard the changes.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);

		if (buttonPressed == ELODialog.Button.ABORT) {
			setVisible(false);
		}
	}

	/**
	 * Closes the pop up. If form modification exist, user is asked to keep or discard the
	 * changes. In case the user decides to discard, all unique changes are no longer
	 * available.
	 */
	@Override
	public void hide() {
		if (hasFormChanges) {
			if (requestFormAbort()) {
				hasFormChanges = false;
			} else {
				return;
			}
		}
		super.hide();
		browser.disposeBrowser();
	}

	/**
	 * Indicate that the pop up needs to ask for confirmation before closing. This is the
	 * case, if the browser has unsaved form modifications.
	 */
	public void setDirty() {
		this.hasFormChanges = true;
	}

	/**
	 * Indicate that all changes have been saved and the form may be closed without user
	 * confirmation.
	 */
	public void setSaved() {
		this.hasFormChanges = false;
	}

	/**
	 * Frage den User ob die Änderungen beibehalten werden sollen. Je nach Antwort wird ein
	 * boolean zurückgegeben, ob der Browser geschlossen werden soll oder nicht.
	 */
	private boolean requestFormAbort() {
		final CommandLinkDialog updateDocPreviewDlg = CommandLinkDialog.createDialog(workspace, "DialogFormularChanged",
				null, null, MessageDialog.ICON_QUESTION, 2);
		updateDocPreviewDlg.setIconImage(1, "KeepFormularChanges");
		updateDocPreviewDlg.setIconImage(2, "DiscardFormularChanges");
		int pressedButton = updateDocPreviewDlg.showAndGetCommand();

		boolean closeBrowser;
		switch (pressedButton) {
		case 2:
			// Reset and delete the browser
			closeBrowser = true;
			break;
		case 1:
		default:
			// Nothing on cancel or dialog error
			closeBrowser = false;
			break;
		}
		return closeBrowser;
	}
}
