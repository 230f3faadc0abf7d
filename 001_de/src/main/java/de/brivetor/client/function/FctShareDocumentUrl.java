/*
 * Opens a dialog for generating share links for the selected documents. The no-argument execute
 * takes the function manager's last selection info and passes the workspace as both SelectionData
 * and ViewController. The three-argument execute keeps only the selected ids that the list cache
 * resolves to a non-null entry, and fails when none remain. Otherwise it opens
 * ShareDocumentUrlDialog with the kept ids. isEnabled decides from selection counts and flags
 * whether the function may run at all.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.ShareDocumentUrlDialog.ShareDocumentUrlDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When executed, a dialog is shown for generating links for shared documents.
 * 
 */
public class FctShareDocumentUrl extends AbstractFunction implements
		SidebarFunctionInterface {

	private final static Log log = LogFactory
			.getLog(FctShareDocumentUrl.class);

	public FctShareDocumentUrl(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// Passing the workspace twice means the ids filtered below come from the workspace's
		// current selection.
		execute(workspace.getFunctionManager().getLastSelectionInfo(),
				workspace, workspace);
	}

	@Override
	public void execute(SelectionInfo selectionInfo,
			SelectionData selectionData, ViewController viewController) throws Exception {

		log.debug("called");

		List<Integer> selIdList = new ArrayList<Integer>();

		// Each id is looked up on its own and dropped when the cache returns null at index 0; e.g.
		// a selection {5, 7} where only 7 resolves yields selIds {7}.
		for (int selId : selectionData.getSelectedIds()) {
			if (workspace.getConnectionInfo().getListCache().getSords(new int[] {selId}).get(0) != null)
				selIdList.add(selId);
		}

		// Copies the boxed list into the int array that the dialog constructor takes.
		int[] selIds = new int[selIdList.size()];
		for (int i = 0; i < selIdList.size(); i++)
			selIds[i] = selIdList.get(i);

		// This check sits outside the try below, so an empty result reaches the caller as an
		// exception rather than as a message dialog.
		if (selIds.length == 0) {
			throw new Exception("nothing selected");
		}

		// Any exception from building or showing the dialog is logged and shown to the user, so
		// execute does not fail at this point.
		try {
			ShareDocumentUrlDialog shareUrlDialog = new ShareDocumentUrlDialog(
					workspace, selIds);
			shareUrlDialog.setVisible(true);
		} catch (Exception exc) {
			log.warn("Exception while creating the external link: ", exc);
			MessageDialog.showException(workspace, exc,
					"ShareDocumentUrlErrorTitle", "ShareDocumentUrlErrorText");
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// The tray view always disables the function, whatever else is selected.
		if (selection.isInTrayView()) {
			return false;
		}
		int selDocsCount = selection.getNumDocsSelected();
		int delElemCount = selection.getNumDeletedElements();

		// The selection must be documents only, with no structures. It must have more selected
		// documents than deleted elements and more items than unreadable documents, and it must
		// not be encrypted; e.g. 3 documents of which 3 are deleted gives 3 > 3 false, so the
		// function is disabled.
		return selection.isDocument() && selection.getNumStructsSelected() == 0
				&& (selDocsCount > delElemCount)
				&& selection.getSelectedItemCount() > selection
						.getNumDocumentWithoutReadAccess()
				&& !selection.getIsEncrypted();
	}

}
