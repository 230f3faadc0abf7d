/*
 * Undo entry that puts removed elements back on the clipboard. execute takes the clipboard view
 * from the workspace's navigation bar and re-adds each stored id. Failures are counted, and an
 * exception is both logged and shown to the user in a message dialog. The title is a fixed bundle
 * text, while getText and toString list the element names through UndoHelper.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoRemoveFromClipboardAction implements UndoAction {
	private static final Log log = LogFactory.getLog(UndoRemoveFromClipboardAction.class);
	private ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");
	private Workspace workspace;
	private int[] selIds;

	public UndoRemoveFromClipboardAction(Workspace workspace, int[] selIds) {
		this.workspace = workspace;
		this.selIds = selIds;
	}

	public boolean execute() {
		log.debug("called");
		try {
			int errorCount = 0;
			// The view found for the clipboard type is cast to ClipboardView; a different view
			// type raises ClassCastException, which the catch below reports.
			ClipboardView clipboard = (ClipboardView) this.workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
			// Every id is re-added even after a failure, and an empty array gives true because no
			// error is counted.
			for (int i = 0; i < this.selIds.length; i++) {
				boolean addResult = clipboard.addId(this.selIds[i], false);
				if (!addResult) {
					errorCount++;
				}
			}
			// A single id that could not be added makes the whole undo report false.
			return errorCount == 0;
		} catch (Exception exc) {
			log.warn("Exception in the action for restoring the clipboard elements: ", exc);
			// After the dialog closes, control falls through to return false.
			MessageDialog.showException(this.workspace, exc, "UndoRemoveFromClipboardErrorTitel", "UndoRemoveFromClipboardErrorText");
		}
		return false;
	}

	public String getTitle() {
		// The title does not depend on the elements; their names appear only in getText and
		// toString.
		return this.undoText.getString("RemovedFromClipboardMessage");
	}

	public String[] getText() {
		String[] text = null;
		try {
			text = UndoHelper.getElementTextArray(this.workspace, this.selIds, null);
		} catch (Exception exc) {
			log.warn("Exception while getting the description of the copy action: ", exc);
		}
		return text;
	}

	public String toString() {
		String undoRemoveFromClipboardText = "";
		try {
			String removedClipboardElements = UndoHelper.getElementText(this.workspace, this.selIds, null);
			String removeFromClipboardText = this.undoText.getString("RemovedFromClipboard");

			undoRemoveFromClipboardText = StringUtils.insertParameter(removeFromClipboardText, removedClipboardElements);
		} catch (Exception exc) {
			log.warn("Exception getting the description of the move action: ", exc);
		}
		return undoRemoveFromClipboardText;
	}
}
