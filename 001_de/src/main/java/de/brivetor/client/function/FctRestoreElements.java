package de.brivetor.client.function;

import de.brivetor.client.dialogs.RestoreElementDialog.RestoreElementDialog;
import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.SordWithParent;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.UserPermissions;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceGlassPane;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.RestoreOptions;
import de.brivetor.ix.client.Sord;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class restores deleted elements in the archive or my elo
 * 
 */
public class FctRestoreElements extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctRestoreElements.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	/**
	 * Set only by execute() when the folder dialog runs, and read by restore() on the worker
	 * thread. Until execute() runs it is null, and then no minimum delete date is sent.
	 */
	private String deleteFromDate = null;

	/**
	 * The constructor.
	 * 
	 * @param workspace
	 *            the reference to the workspace
	 */
	public FctRestoreElements(Workspace workspace) {
		super(workspace);
	}

	/**
	 * 1. Determine whether at least one elements is selected 2. Determine whether any elements are deleted elements 3. If any deleted elements are selected,
	 * we show the dialog for these deleted elements 4a. Restore all elements after the corresponding dialogs were confirmed by the user or 4b. Do nothing if
	 * there is no deleted element or if the dialogs were not confirmed by the user
	 * 
	 * @throws Exception
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		SelectedId selIdsAndParents[] = workspace.getSelectedIdsAndParents();
		// Only reached if the function was invoked with nothing selected, since isEnabled requires
		// deleted elements in the selection.
		if (selIdsAndParents.length == 0) {
			throw new Exception("nothing selected");
		}
		ArrayList<SordWithParent> selSordsWithParents = getSordWithParentList(selIdsAndParents);

		// 1. Document related operations
		boolean restoreDocsAborted = false;
		// Documents and folders are asked about separately, documents first, so each group can be
		// confirmed or cancelled on its own.
		ArrayList<SordWithParent> delDocuments = getDeletedDocuments(selSordsWithParents);
		if (delDocuments.size() > 0) {
			if (!showRestoreDelDocsDialog(getNames(delDocuments))) {
				log.debug("Execution was aborted by user: ");
				restoreDocsAborted = true;
			}
		}

		// 2. Folder related operations
		boolean restoreFoldersAborted = false;
		ArrayList<SordWithParent> delFolders = getDeletedFolders(selSordsWithParents);
		if (delFolders.size() > 0) {
			// A null result means the user cancelled. An empty string means confirmed but without
			// a date filter.
			deleteFromDate = showRestoreDelFoldersDialog(delFolders);
			if (deleteFromDate == null) {
				log.debug("Execution was aborted by user: ");
				restoreFoldersAborted = true;
			}
		}

		// Each group is dropped only if its own dialog was cancelled. For example, confirming the
		// documents and cancelling the folders still restores the documents.
		ArrayList<SordWithParent> elemForRestore = getElementsForRestore(delDocuments, restoreDocsAborted, delFolders, restoreFoldersAborted);
		if (elemForRestore.size() == 0) {
			log.debug("No elements will be restored");
			return;
		}
		// restore deleted elements
		restoreElements(elemForRestore);

	}

	/**
	 * Show the dialog for the restore of deleted elements!
	 * 
	 * @param elementNames
	 * @return
	 */
	private boolean showRestoreDelDocsDialog(String[] elementNames) {
		log.debug("called");
		String dialogTextID = "RestoreSingleDeletedDocument";
		if (elementNames.length > 1) {
			dialogTextID = "RestoreMultipleDeletedDocuments";
		}
		ElementSelectionDialog restoreDelDocsDlg = new ElementSelectionDialog(workspace, dialogTextID, "QueryRestoreDeletedElements", elementNames);
		restoreDelDocsDlg.setVisible(true);
		return restoreDelDocsDlg.wasClosedByOK();

	}

	/**
	 * Show the dialog for the restore (date input) of deleted elements (multi!)
	 * 
	 * @param delFolders
	 *            list of deleted folders
	 * @return null or the selected date as string
	 */
	private String showRestoreDelFoldersDialog(List<SordWithParent> delFolders) {
		log.debug("called");
		String dlgTitle = commonText.getString("RestoreDelSingleFolder");
		String dlgDescr = commonText.getString("RestoreDelSingleFolderDescr");
		ImageIcon restoreElemIcon = ImageCache.getImageIcon("fctIconRestoreElements");

		if (delFolders.size() > 1) {
			dlgTitle = commonText.getString("RestoreDelMultipleFolder");
			dlgDescr = commonText.getString("RestoreDelMultipleFolderDescr");
		}

		RestoreElementDialog restoreElemDialog = new RestoreElementDialog(workspace, dlgTitle, dlgDescr, "", restoreElemIcon, getSords(delFolders));
		restoreElemDialog.setTitle(commonText.getString("RestoreDelFolder"));
		restoreElemDialog.setDateLabelText(commonText.getString("RestoreFromDate"));
		restoreElemDialog.setVisible(true);

		if (restoreElemDialog.wasClosedByOK()) {
			return restoreElemDialog.getIsoDateAndTime();
		}
		return null;
	}

	private ArrayList<SordWithParent> getSordWithParentList(SelectedId[] idsAndParents) {
		log.debug("called");
		ArrayList<SordWithParent> sordWithParentList = new ArrayList<SordWithParent>();

		for (SelectedId idAndParent : idsAndParents) {
			// Each selected id is looked up through the list cache, and the selection's parent is
			// kept alongside it, because a reference can sit under a parent other than the Sord's
			// own.
			Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(idAndParent.getId(), false).getSord();
			SordWithParent sordWithParent = new SordWithParent(sord, idAndParent.getParentId());
			sordWithParentList.add(sordWithParent);
		}
		return sordWithParentList;
	}

	private ArrayList<Sord> getSords(List<SordWithParent> sordsWithParents) {
		log.debug("called");
		ArrayList<Sord> sords = new ArrayList<Sord>();

		for (SordWithParent sordWithParent : sordsWithParents) {
			sords.add(sordWithParent.getSord());
		}
		return sords;
	}

	/**
	 * Determine the deleted folders from the selection
	 * 
	 * @param sordsWithParents
	 *            the selected elements
	 * @return a list of Sord, but only folders
	 */
	private ArrayList<SordWithParent> getDeletedFolders(List<SordWithParent> sordsWithParents) {
		log.debug("called");
		ArrayList<SordWithParent> delFoldersList = new ArrayList<SordWithParent>();

		for (SordWithParent sordWithParent : sordsWithParents) {
			Sord sord = sordWithParent.getSord();
			if (SordUtil.isStructure(sord) && sord.isDeleted()) {
				delFoldersList.add(sordWithParent);
			}

		}
		return delFoldersList;
	}

	private ArrayList<SordWithParent> getDeletedDocuments(List<SordWithParent> sordsWithParents) {
		log.debug("called");
		ArrayList<SordWithParent> delDocsList = new ArrayList<SordWithParent>();

		for (SordWithParent sordWithParent : sordsWithParents) {
			Sord sord = sordWithParent.getSord();
			if (SordUtil.isDocument(sord) && sord.isDeleted()) {
				delDocsList.add(sordWithParent);
			}

		}
		return delDocsList;
	}

	private ArrayList<SordWithParent> getElementsForRestore(ArrayList<SordWithParent> delDocs, boolean restoreDocsAborted,
			ArrayList<SordWithParent> delFolders, boolean restoreFoldersAborted) {
		log.debug("called");
		ArrayList<SordWithParent> allDelElements = new ArrayList<SordWithParent>();

		if (!restoreDocsAborted) {
			for (SordWithParent sordWithParent : delDocs) {
				allDelElements.add(sordWithParent);
			}
		}

		if (!restoreFoldersAborted) {
			for (SordWithParent sordWithParent : delFolders) {
				allDelElements.add(sordWithParent);
			}
		}
		return allDelElements;
	}

	private String[] getNames(List<SordWithParent> sordsWithParents) {
		log.debug("called");
		ArrayList<String> elemNames = new ArrayList<String>();

		for (SordWithParent sordWithParent : sordsWithParents) {
			elemNames.add(sordWithParent.getSord().getName());
		}
		return elemNames.toArray(new String[elemNames.size()]);
	}

	/**
	 * Update all cache entries for the list of Sords list
	 * 
	 * @param selSords
	 */
	private void updateSordCache(List<SordWithParent> selSords) {
		log.debug("called");
		ListCache listCache = workspace.getConnectionInfo().getListCache();

		for (SordWithParent sordWithParent : selSords) {
			listCache.sordChanged(sordWithParent.getSord().getId());
		}
	}

	/**
	 * refresh the navigation views
	 * 
	 * @param selSordsWithParents
	 */
	private void refreshNavigationViews(List<SordWithParent> selSordsWithParents) {
		log.debug("called");

		try {
			ArrayList<ArchiveView> archiveViews = workspace.getNavigationBar().getArchiveViews();

			for (int i = 0; i < archiveViews.size(); i++) {
				ArchiveView currArchiveView = archiveViews.get(i);
				// Every archive view is refreshed, not just the active one, because the restored
				// elements may appear in more than one view.
				currArchiveView.refresh(NavigationActions.REFRESH_ARCHIVE);
			}
			workspace.refreshClipboard();

		} catch (NavigationViewNotFoundException exc) {
			log.warn("Could not get the navigation view: ", exc);
		}
	}

	/**
	 * 1. Create and start a worker thread 2. Restore given elements 3. Refresh all required views with selection
	 * 
	 * @param selSordsWithParents
	 */
	public void restoreElements(List<SordWithParent> selSordsWithParents) {
		log.debug("called");
		// Enforced because the progress text divides the work into restored out of total.
		// execute() only calls this after checking that the list is not empty.
		Validate.notNull(selSordsWithParents, "selection list must not be null");
		Validate.notEmpty(selSordsWithParents, "selection list must not be empty");
		final List<SordWithParent> selectedSordsWithParents = selSordsWithParents;

		Thread worker = new Thread() {
			@Override
			public void run() {
				int elemForRestore = selectedSordsWithParents.size();
				int restored = 0;
				int errorCount = 0;

				// the thread info object
				ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_RestoreElements"), commonText.getString("TI_StartRestoreElements"));

				WorkspaceGlassPane workGlassPane = workspace.getWorkspaceGlassPane();
				workGlassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "RestoreArchiveElementsStarted");

				for (int i = 0; i < selectedSordsWithParents.size(); i++) {
					if (threadInfo.isStopped()) {
						log.debug("thread stopped");
						break;
					}

					log.debug("restore archive entry: " + selectedSordsWithParents.get(i).getSord().getId() + " with parentId="
							+ selectedSordsWithParents.get(i).getParentId());

					boolean restoreSucceeded = restore(selectedSordsWithParents.get(i));
					if (restoreSucceeded) {
						restored++;
					} else {
						errorCount++;
					}
					// set the restored status on the ThreadInfoObject
					String details = StringUtils.insertParameter(commonText.getString("TI_RestoreElementsLoop"), Integer.toString(restored),
							Integer.toString(elemForRestore));

					threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, errorCount, details);
				}
				// set the finished status on the ThreadInfoObject
				threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, errorCount, "");

				// final feedback message
				if (restored == elemForRestore) {
					// everything was OK
					workGlassPane.setFeedbackMessage("RestoreArchiveElementsDone");
				} else {
					workGlassPane.setFeedbackMessage(StatusInterface.Status.RED, "RestoreArchiveElementsError");
				}

				// The cache update and the view refresh touch Swing components, so they are queued
				// on the event thread instead of running on the worker.
				SwingUtilities.invokeLater(() -> {
					// Update the sord cache and refresh all views
					updateSordCache(selectedSordsWithParents);
					refreshNavigationViews(selectedSordsWithParents);
				});
			}
		};

		// start the thread
		worker.setName("Restore In Archive");
		worker.start();
	}

	/**
	 * Restore the deleted Sord element to the origin parent
	 * 
	 * @param sordWithParent
	 *            Sord element with origin parent id
	 * @return true if succeeded
	 */
	private boolean restore(SordWithParent sordWithParent) {
		log.debug("called");
		if (sordWithParent == null || sordWithParent.getSord() == null) {
			log.debug("illegal sord input");
			return false;
		}

		Sord sord = sordWithParent.getSord();
		boolean restoreSucceeded = false;

		try {
			RestoreOptions restoreOptions = new RestoreOptions();
			// False restores the object together with its subtree rather than the single object
			// alone.
			restoreOptions.setSingleObject(false);

			// A parent id is passed only when the selected parent differs from the stored one,
			// that parent is not deleted and is not a dynamic register, and the element itself is
			// not deleted. Otherwise the server picks the parent.
			if (isReference(sordWithParent) && !sordWithParent.getSord().isDeleted()) {
				restoreOptions.setParentId(Integer.toString(sordWithParent.getParentId()));
			}
			// if deleteFromDate is set only restore the elements,
			// which were deleted after this date and time
			// This is only needed for folders!
			if (SordUtil.isStructure(sord) && (deleteFromDate != null) && !deleteFromDate.equals("")) {
				restoreOptions.setMinDeleteDate(deleteFromDate);
			}

			String objIdString = Integer.toString(sord.getId());

			restoreSucceeded = workspace.getConnectionInfo().getIx().restoreSord(objIdString, restoreOptions);
		} catch (Exception exc) {
			log.warn("Exception while restoring the deleted element: ", exc);
		}

		log.debug("restoreSucceeded: " + restoreSucceeded);
		return restoreSucceeded;
	}

	/**
	 * check if a referenced element should be restored as reference to the parent, which is not itself deleted
	 * 
	 * @param sordWithParent
	 *            the element to restore as a pair including parent info
	 * @return true if element should be restored as reference
	 */

	private boolean isReference(SordWithParent sordWithParent) {
		// A differing parent means the element was selected through a reference rather than its
		// own location. If the ids match, it is never treated as a reference.
		if (sordWithParent.getSord().getParentId() != sordWithParent.getParentId()) {
			EditInfo parent = workspace.getConnectionInfo().getListCache().getEditInfo(sordWithParent.getParentId(), false);
			if (parent.getSord().isDeleted()) {
				return false;
			} else if (!SordUtil.isDynamicRegister(parent.getSord())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Restoring requires the matching delete right for each kind of element in the selection.
		// For example, a mixed selection needs both rights.
		UserPermissions connect = workspace.getConnectionInfo();
		// a minimum of right is needed
		if (selection.isStructure() && !connect.hasDeleteStructureRight()) {
			return false;
		}
		if (selection.isDocument() && !connect.hasDeleteDocumentRight()) {
			return false;
		}

		return (selection.isArchiveRootView() || selection.isArchiveView() || selection.isClipboardView() || selection.isSearchView() || selection
				.isMyEloView()) && selection.hasDeletedElements();
	}
}
