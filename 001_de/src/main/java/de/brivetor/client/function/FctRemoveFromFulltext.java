/*
 * Removes the selected objects from the fulltext index in the background. execute drops null
 * selections and turns the rest into start GUIDs on a NavigationInfo. A single selection with id 1
 * is replaced by the GUIDs of that node's children. startRemoveFromFulltextThread pairs the
 * NavigationInfo with a ProcessInfo whose ProcessFulltext is set to remove, then starts a
 * FulltextThread. execute returns without waiting for the work to finish. isEnabled requires the
 * edit document right and an editable, non-deleted selection outside the tray and check-out views.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.FulltextThread;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.NavigationInfo;
import de.brivetor.ix.client.ProcessFulltext;
import de.brivetor.ix.client.ProcessInfo;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctRemoveFromFulltext extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctRemoveFromFulltext.class);

	public FctRemoveFromFulltext(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// Null entries from the workspace selection are skipped, so only real objects are counted
		// and processed.
		List<Sord> selSords = new ArrayList<Sord>();
		for (Sord selSord : workspace.getSelectedSords()) {
			if (selSord != null) {
				selSords.add(selSord);
			}
		}
		// Thrown only when every selected entry was null.
		if (selSords.size() == 0) {
			throw new Exception("nothing selected");
		}

		NavigationInfo navInfo = new NavigationInfo();

		Vector<String> startGuidsList = new Vector<String>();
		// stehen die Wurzel-refs etwa drin?
		if (selSords.size() == 1 && selSords.get(0).getId() == 1) {
			// wollte Archivwurzel verarbeiten?
			String[] rootNodeChildrenGuids = SordUtil.getRootChildren(workspace, true);
			// Children GUIDs of the id-1 node come from SordUtil.getRootChildren and are used as
			// the start points.
			for (String rootNodeChildGuid : rootNodeChildrenGuids) {
				startGuidsList.add(rootNodeChildGuid);
			}
		} else {
			// normaler fall
			for (int i = 0; i < selSords.size(); i++) {
				Sord sord = selSords.get(i);
				// Deleted objects are left out. If every selection is deleted, the start id array
				// is empty but the thread is still started.
				if (!sord.isDeleted()) {
					startGuidsList.add(sord.getGuid());
				}
			}
		}
		navInfo.setStartIDs(startGuidsList.toArray(new String[startGuidsList.size()]));

		// Documents are included in the traversal, not only folders.
		navInfo.setIgnoreDocuments(false);
		navInfo.setMaxCount(0);
		navInfo.setMaxDepth(0);
		navInfo.setMaxSiblings(0);

		startRemoveFromFulltextThread(navInfo);
	}

	/**
	 * @param navInfo
	 *            the {@link NavigationInfo} containing the datas for the
	 *            Thread
	 */
	private void startRemoveFromFulltextThread(NavigationInfo navInfo) {
		log.debug("called");
		ProcessFulltext procFulltext = new ProcessFulltext();
		procFulltext.setAddToFulltext(false); // remove from index
		ProcessInfo procInfo = new ProcessInfo();
		procInfo.setIgnoreStructures(false);
		procInfo.setProcMsgMax(100);
		procInfo.setErrorMode(2);
		procInfo.setDesc("RemoveFromFulltext");
		procInfo.setProcFulltext(procFulltext);

		// add/remove with references option
		boolean addRefs = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AddRemoveFulltextWithReferences");
		// A connection option decides whether references are processed along with the selected
		// objects.
		procInfo.setInclReferences(addRefs);

		// The removal runs on a separate thread, so errors there do not reach the caller of
		// execute.
		FulltextThread removeFromFulltextThread = new FulltextThread(workspace, navInfo, procInfo);
		removeFromFulltextThread.start();
	}

	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		// Without the edit document right, the function is always disabled, whatever the
		// selection.
		if (!workspace.getConnectionInfo().hasEditDocumentRight()) {
			return false;
		}
		// Checked out objects cannot be used
		return (selInfo.getNumElemWithEditableIndex() > 0
				&& selInfo.getSelectedItemCount() > selInfo.getNumDeletedElements()
				&& !selInfo.isInTrayView() && !selInfo.isCheckOutView());
	}

}
