/*
 * Removes the selected entries from the clipboard, and records an undo action and a feedback
 * message for each removal. execute chooses where the ids come from by the navigation bar's
 * selected view type. From the archive view, the selected archive ids are removed from the
 * clipboard view. From the clipboard view, its own selected ids are removed. createUndoAction runs
 * after removeIds, so an exception during removal leaves no undo entry and no message. isEnabled
 * checks the selection for each view kind, and calls clipboardHasRootSelection for the clipboard
 * view.
 */
package de.brivetor.client.function;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.function.undo.UndoRemoveFromClipboardAction;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRemoveFromClipboard extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctRemoveFromClipboard.class);

	/**
	 * Text bundle that createUndoAction hands to FctUndo.save. It is loaded once for each function
	 * instance.
	 */
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	public FctRemoveFromClipboard(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		int[] selIds;
		int[] selClipboardIds;

		// Any other view type only logs an error, with no removal, undo entry or message.
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.ARCHIVE_VIEW_TYPE:
			selIds = workspace.getSelectedIds();
			// An empty archive selection aborts before the clipboard is touched.
			if (selIds.length < 1) {
				throw new Exception("nothing selected");
			}
			// view type 3 is the clipboard
			ClipboardView clipView = (ClipboardView) workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
			clipView.removeIds(selIds, false);
			createUndoAction(selIds);
			break;

		case NavigationBar.CLIPBOARD_VIEW_TYPE:
			ClipboardView clipboardView = (ClipboardView) workspace.getNavigationBar().getActive();
			// This branch has no emptiness check. An empty array still reaches removeIds and
			// createUndoAction, and the feedback then shows the single-element text because 0 is
			// not above 1.
			selClipboardIds = clipboardView.getSelectedIds();
			clipboardView.removeIds(selClipboardIds, false);
			createUndoAction(selClipboardIds);
			break;

		default:
			log.error("function should not be enabled in this view");
			break;
		}
	}

	private void createUndoAction(int[] selClipboardIds) {
		log.debug("called");
		// The undo action receives the same id array that was just removed.
		UndoRemoveFromClipboardAction undoRemFromClipAction = new UndoRemoveFromClipboardAction(workspace, selClipboardIds);
		FctUndo.save(workspace, undoRemFromClipAction, fctText);
		// The message reflects how many ids were passed, not how many were actually present in the
		// clipboard.
		showFeedbackMessage(selClipboardIds.length);
	}

	/** Removes the given document ids from the clipboard.
	 */
	public void removeFromClipboard(int[] ids) {
		log.debug("called");
		try {
			// This casts the active view rather than looking up the clipboard by type. A
			// non-clipboard active view fails the cast, and the exception is only logged as a
			// warning; nothing is thrown to the caller.
			ClipboardView clipboard = (ClipboardView) workspace.getNavigationBar().getActive();
			clipboard.removeIds(ids, false);
		} catch (Exception ex) {
			log.warn("could not remove from clipboard: ", ex);
		}
	}

	/** Shows a feedback message to the user.
	 * 
	 * @param selElemCount
	 *            the number of elements that are removed from the clipboard.
	 */
	private void showFeedbackMessage(int selElemCount) {
		log.debug("selElemCount=" + selElemCount);
		// For example, 3 ids show the multiple-elements text with the count 3 as argument, while 1
		// or 0 ids show the single-element text without a count.
		if (selElemCount > 1) {
			workspace.glassPane.setFeedbackMessage("RemoveMultipleElementsFromClipboard", Integer.valueOf(selElemCount));
		} else {
			workspace.glassPane.setFeedbackMessage("RemoveSingleElementFromClipboard");
		}
	}

	private boolean clipboardHasRootSelection() {
		try {
			// Any failure, including a failed cast, yields false, which disables the function in
			// the clipboard view.
			ClipboardView clipboard = (ClipboardView) workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
			return clipboard.hasRootSelection();
		} catch (Exception exc) {
			log.error("no clipboard found : ", exc);
			return false;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		if (selection.isArchiveView() || selection.isArchiveRootView()) {
			// Enabled only when every selected item is also in the clipboard: 2 clipboard items
			// out of 3 selected gives false. With nothing selected, both counts are 0, so this
			// returns true and execute then throws.
			return selection.getNumSelClipboardElements() == selection.getSelectedItemCount();
		} else {
			// Outside the archive views, all three conditions must hold: a selection, the
			// clipboard view, and a root selection in the clipboard.
			return selection.hasSelection() && selection.isClipboardView() && clipboardHasRootSelection();
		}
	}
}
