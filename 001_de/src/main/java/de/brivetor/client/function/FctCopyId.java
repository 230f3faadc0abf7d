/*
 * Copies the id of the first selected element into the copy-paste clipboard as its target. When
 * the view controller is the workspace, it also passes the selected ids with their parents and
 * shows the clipboard. The no-argument execute reuses the function manager's last selection info
 * and passes the workspace as both selection data and view controller, so that path always reaches
 * the clipboard display. isEnabled gates the function on view type, edit rights, and deleted or
 * unreadable entries.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCopyId extends AbstractFunction implements SidebarFunctionInterface {
	private static Log log = LogFactory.getLog(FctCopyId.class);

	public FctCopyId(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(
				), workspace, workspace);
	}

	public void execute(
			SelectionInfo selectionInfo, 
			SelectionData selectionData, 
			ViewController viewController) throws Exception {

		log.debug("called");
		int[] selIds = selectionData.getSelectedIds();
		// An empty selection throws before the clipboard is fetched or changed.
		if (selIds.length < 1)
			throw new Exception("nothing selected");    		

		Clipboard clipboard = workspace.getRibbon().getManager().getClipboard(
				Clipboard.ClipboardType.COPY_PASTE
				);
		clipboard.setTargetId(selIds[0]);
		if (viewController instanceof Workspace) {
			clipboard.setSourceIds(workspace.getSelectedIdsAndParents());
			clipboard.setVisible(true);
		}
	}     
	public boolean isEnabled(SelectionInfo selection) {
		if(selection.isRootSelection() || 
				selection.isInTrayView() || 
				selection.isCheckOutView()) {
			return false;
		}
		if(selection.isDocument() && !workspace.getConnectionInfo().hasEditDocumentRight()) {
			return false;
		}
		if(selection.isStructure() && !workspace.getConnectionInfo().hasEditArchiveRight()) {
			return false;
		}
		if(selection.getNumDeletedElements() != 0 ||
		   selection.getNumDocumentWithoutReadAccess() != 0) {
			return false;
		}
		return true;
	}
}
