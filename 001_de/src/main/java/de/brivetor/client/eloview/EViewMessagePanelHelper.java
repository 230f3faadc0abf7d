/*
 * Builds the listeners, the decrypt action and the progress thread used by the message panel of
 * the document preview. A mouse click on the panel moves focus to the display, and Enter in the
 * password field clicks the panel's encrypt button. That button's action checks the password,
 * reloads the active document from the server and redraws the preview. The loading thread polls
 * the size of the file being loaded and turns it into a progress percentage on the same panel.
 */
package de.brivetor.client.eloview;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EViewMessagePanelHelper {
	private static Log log = LogFactory.getLog(EViewMessagePanelHelper.class);
	/**
	 * Liefert - ggf. nach dem erzeugen - den MouseListener fuer das Panel mit
	 * der Preview, welcher den Fokus auf das Display verlagert.
	 * 
	 */
	public static MouseListener createMouseListenerEViewMessagePanel(Workspace workspace) {
		log.debug("called");
		final Workspace currWorkspace = workspace;
		MouseListener mouseListener = new MouseListener() {
			//-- MouseListener ------------------------------------------------
			public void mouseClicked(MouseEvent e) {
				// Any click, with any button or click count, hands focus back to the workspace
				// display component.
				currWorkspace.setFocusToDisplayComponent();
			}
			public void mouseReleased(MouseEvent e) {
			}
			public void mousePressed(MouseEvent e) {/*do nothing*/
			}
			public void mouseExited(MouseEvent e) {/*do nothing*/
			}
			public void mouseEntered(MouseEvent e) {/*do nothing*/
			}
		};
		return mouseListener;
	}

	/**
	 * Liefert - ggf. nach dem erzeugen - den KeyListener fuer die Preview
	 * Components. W&auml;hrend der Eingabe des Passwortes, soll bei der
	 * Enter-Taste, der Button encryptButton.doClick() ausgef&uuml;hrt werden.
	 */
	public static KeyListener createKeyListenerEViewMessagePanel(final EViewMessagePanel eviewMessagePanel) {
		log.debug("called");
		final EViewMessagePanel currEviewMessagePanel = eviewMessagePanel;
		KeyListener keyListener = new KeyListener() {
			public void keyTyped(KeyEvent e) {/* do nothing for while */
			}
			public void keyReleased(KeyEvent e) {/* do nothing for while */
			}
			public void keyPressed(KeyEvent e) {
				// Only Enter is handled, and only on key press, so one press clicks the encrypt
				// button exactly once.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					currEviewMessagePanel.getEncryptButton().doClick();
			}
		};
		return keyListener;
	}

	public static void encryptSelectedDocument(Workspace workspace, DocumentPreviewContainer previewContainer,EViewMessagePanel eviewMessagePanel) {
		log.debug("encrypt message preview");
		int objId = previewContainer.getViewData().getActiveObjectId();
		// An object id below 1 means no document is active, so there is nothing to decrypt.
		if (objId < 1) {
			log.debug("Active object id < 1, document encryption will be aborted");
			return;
		}
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
		Sord currentSord = editInfo.getSord();
		String password = eviewMessagePanel.getEncrPasswordTextField().getText();
		// The encryption set comes from the sord details by default, but a present document
		// version overrides it.
		int encrSet = currentSord.getDetails().getEncryptionSet();
		if (currentSord.getDocVersion() != null)
			encrSet = currentSord.getDocVersion().getEncryptionSet();
		CryptInfo currentEncrSet = workspace.getConnectionInfo().getListCache().getCryptInfo(encrSet);
		// A rejected password leaves the cache and the preview untouched and marks the field for
		// another try.
		if (SordUtil.queryPwd(workspace, currentEncrSet.getId(), password) == false) {
			selectPasswordText(eviewMessagePanel);
			return;
		}
		// we know the password is OK: save to encrypt cache
		workspace.getConnectionInfo().getEncryptionCache().putKey(currentEncrSet.getId());

		try {
			EViewData viewData = previewContainer.getViewData();
			/*
			 *  it is pretty important NOT TO WRITE DECRYPTED DOCUMENTS TO CACHE
			 */
			EditInfo decrypted = workspace.getConnectionInfo().getListCache().getEditInfoFromServer(Integer.toString(viewData.getSord().getId()), false);
			// The view data is replaced with the freshly fetched EditInfo, which the preview
			// redraws below.
			viewData.setData(decrypted);
		}catch (RemoteException exc) {
			// On a server error the preview is not forced, so it keeps showing the old content.
			log.warn("reading decrypted EditInfo failed", exc);
			MessageDialog.showException(workspace, exc, "IXServerExceptionTitle", "IXServerExceptionText");
			return;
		}

		// forcePreview redraws from the new view data; revalidate is only possible when the
		// container is also an AWT component.
		previewContainer.forcePreview();
		if (previewContainer instanceof Component)
			((Component)previewContainer).revalidate();
		
	}

	private static void selectPasswordText(EViewMessagePanel eviewMessagePanel) {
		log.debug("called");
		JTextField encrPasswordTextField = eviewMessagePanel.getEncrPasswordTextField();
		int passwordLength = encrPasswordTextField.getText().length();
		// Focus is requested before selecting, so the selection lands in a focused field and
		// typing replaces the whole old password.
		encrPasswordTextField.requestFocus();
		encrPasswordTextField.select(0, passwordLength);
		// The background marks the field as unfinished until the user enters a new password.
		encrPasswordTextField.setBackground(ELOColors.unfinishedBackground);
	}

	/**
	 * Erzeugt einen extra Thread, welcher die Fortschrittsanzeige anzeigt.
	 * 
	 */
	public static Thread createLoadingThread(final EViewMessagePanel eviewMessagePanel) {
		log.debug("called");
		final EViewMessagePanel currEViewMessagePanel = eviewMessagePanel;
		// The thread is returned unstarted; the caller must start it and can stop it by
		// interrupting it.
		Thread animatorThread = new Thread() {
			public void run() {
				int percent = 0;
				boolean end = false;
				try { // wait in order to avoid flickering
					// The first 100 ms delay means fast loads finish before any progress appears,
					// which avoids flicker.
					sleep(100);
				} catch (InterruptedException ex) {
					end = true;
				}
				// Catches an interrupt that arrived after the first sleep returned normally.
				if (isInterrupted()) {
					end = true;
				}
				// Polls every 100 ms. An interrupt during a sleep still lets one more file read
				// run before the loop exits.
				while (!end && percent < 100) {
					try {
						sleep(100);
					} catch (InterruptedException ex) {
						end = true; // leave
					}
					File loadingFile = currEViewMessagePanel.getLoadingFile();
					if ((loadingFile != null) && loadingFile.exists()) {
						long currentBytes = loadingFile.length();
						// The percentage is the share of the expected document size already
						// written, for example 2500 of 10000 bytes gives 25. The loop ends once it
						// reaches 100.
						percent = Math.round(currentBytes * 100.0F / currEViewMessagePanel.getDocSizeBytes());
						currEViewMessagePanel.setProgress(percent);
					} else
						end = true; // leave
				}
			}
		};
		animatorThread.setName("Message Animator");
		return animatorThread;
	}
} // end class EViewMessagePanelHelper
