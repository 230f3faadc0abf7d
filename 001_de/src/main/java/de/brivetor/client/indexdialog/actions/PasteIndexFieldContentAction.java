/*
 * Pastes the system clipboard's text into one index text component at the caret, or over the
 * current selection. actionPerformed lets the paste-start script cancel, aborts when the field is
 * null or read-only, pastes, and then fires the paste-end script. getKeyStroke gives the matching
 * shortcut: Cmd+V on macOS, Ctrl+V elsewhere.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Event;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasteIndexFieldContentAction extends AbstractAction {

	private static final long serialVersionUID = -5733851886024626760L;
	private static final Log log = LogFactory.getLog(PasteIndexFieldContentAction.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	private JTextComponent indexField;

	/**
	 * Sets the localized menu name and a 24-pixel paste icon.
	 */
	public PasteIndexFieldContentAction(Workspace workspace, JTextComponent indexField) {
		putValue(NAME, commonText.getString("Paste"));
		putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconPasteId", 24));
		this.workspace = workspace;
		this.indexField = indexField;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");

		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogPasteStart, false);
		if (skip) {
			return;
		}

		// These early exits also skip the end script.
		if (indexField == null) {
			log.debug("indexField is null, execution will be aborted");
			return;
		}

		if (!indexField.isEditable()) {
			log.debug("indexField is not editable, execution will be aborted");
			return;
		}

		pasteSystemClipboardContent();

		// Runs even when pasting failed, because pasteSystemClipboardContent catches its own
		// exceptions.
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogPasteEnd, false);
	}

	private void pasteSystemClipboardContent() {
		log.debug("called");
		try {
			Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			// Non-text clipboard content makes getTransferData throw; this and any other failure
			// is logged and shown in an error dialog.
			Transferable transferData = systemClipboard.getContents(null);
			String clipboardContent = (String) transferData.getTransferData(DataFlavor.stringFlavor);

			int caretPosition = indexField.getCaretPosition();
			// With a non-empty selection, the selection is replaced and the caret is put after the
			// inserted text: selection starting at 3 and clipboard "abc" give caret 6. A JTextArea
			// without a selection gets the text inserted at the caret.
			if (indexField.getSelectedText() != null && !indexField.getSelectedText().equals("")) {
				int selectionStart = indexField.getSelectionStart();
				indexField.replaceSelection(clipboardContent);
				indexField.setCaretPosition(selectionStart + clipboardContent.length());
			} else if (indexField instanceof JTextArea) {
				((JTextArea) indexField).insert(clipboardContent, caretPosition);
				indexField.setCaretPosition(caretPosition + clipboardContent.length());
			} else {
				// Other components get their whole text rebuilt: text "abcd", caret 2 and
				// clipboard "XY" give "abXYcd" with the caret at 4.
				String newString = new StringBuilder(indexField.getText()).insert(caretPosition, clipboardContent).toString();
				indexField.setText(newString);
				indexField.setCaretPosition(caretPosition + clipboardContent.length());
			}
		} catch (Exception exc) {
			log.warn("Exception while pasting the clipboard content: ", exc);
			MessageDialog.showException(workspace, exc, "PasteFromClipboardErrorTitle", "PasteFromClipboardErrorText");
		}
	}

	public KeyStroke getKeyStroke() {
		// Meta is the menu modifier on macOS; other platforms use Ctrl.
		int modifiers = (EloLookAndFeel.isMacOSX() ? Event.META_MASK : Event.CTRL_MASK);
		return KeyStroke.getKeyStroke(KeyEvent.VK_V, modifiers);
	}
}
