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

/**
 * Adds the selected entries, including their subtrees, to the fulltext index in a background
 * thread.
 */
public class FctInsertIntoFulltext extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctInsertIntoFulltext.class);

	public FctInsertIntoFulltext(Workspace workspace) {
		super(workspace);
	}

	public void execute() throws Exception {
		log.debug("called");

		List<Sord> selSords = new ArrayList<Sord>();
		for (Sord selSord : workspace.getSelectedSords()) {
			if (selSord != null) {
				selSords.add(selSord);
			}
		}
		if (selSords.size() == 0) {
			throw new Exception("nothing selected");
		}

		NavigationInfo navInfo = new NavigationInfo();
		Vector<String> startGuidsList = new Vector<String>();
		// Selecting only the root (id 1) starts from its children rather than from the root
		// itself.
		if (selSords.size() == 1 && selSords.get(0).getId() == 1) {
			String rootNodeChildrenGuids[] = SordUtil.getRootChildren(workspace, true);
			for (String rootNodeChildGuid : rootNodeChildrenGuids) {
				startGuidsList.add(rootNodeChildGuid);
			}
		} else {
			for (int i = 0; i < selSords.size(); i++) {
				Sord sord = selSords.get(i);
				// Deleted entries are skipped; if all entries are deleted, the start list is
				// empty.
				if (sord.isDeleted())
					continue;
				startGuidsList.add(sord.getGuid());
			}
		}
		navInfo.setStartIDs(startGuidsList.toArray(new String[startGuidsList.size()]));
		navInfo.setIgnoreDocuments(false);
		// These limits are all zero, with documents included, for the walk over the subtrees.
		navInfo.setMaxCount(0);
		navInfo.setMaxDepth(0);
		navInfo.setMaxSiblings(0);

		startInsertIntoFulltextThread(navInfo);
	}

	private void startInsertIntoFulltextThread(NavigationInfo navInfo) {
		log.debug("called");

		ProcessFulltext procFulltext = new ProcessFulltext();
		procFulltext.setAddToFulltext(true);

		ProcessInfo procInfo = new ProcessInfo();
		procInfo.setIgnoreStructures(false);
		procInfo.setErrorMode(2);
		procInfo.setProcMsgMax(100);
		procInfo.setDesc("InsertIntoFulltext");
		procInfo.setProcFulltext(procFulltext);
		// A client option decides whether references are handled along with the entries.
		boolean addRefs = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.AddRemoveFulltextWithReferences");
		procInfo.setInclReferences(addRefs);

		Thread insertIntoFulltextThread = new FulltextThread(workspace, navInfo, procInfo);
		insertIntoFulltextThread.start();
	}

	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		if (!workspace.getConnectionInfo().hasEditDocumentRight())
			return false;
		// Needs at least one entry with an editable index and at least one entry that is not
		// deleted, outside the intray and checkout views.
		return selInfo.getNumElemWithEditableIndex() > 0 && selInfo.getSelectedItemCount() > selInfo.getNumDeletedElements() && !selInfo.isInTrayView() && !selInfo.isCheckOutView();
	}
}
