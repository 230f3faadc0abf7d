/*
 * Shows the entries of a workspace's intray as a sortable, filterable Swing table and keeps the
 * workspace preview in step with the row selection. Rows come from the intray manager and pass
 * through IntrayTableModel, a FilterTableModel and the sort model the table displays, so view row
 * indices address sortModel while listModel keeps the underlying order. A refresh reloads the rows
 * but keeps the earlier row order and restores the selection by file path. Removal moves each file
 * and its companion files into the trash, records an undo action, and starts a delayed delete
 * thread when a source cannot be deleted. Several methods also reach into the view and the other
 * workspace's intray.
 */
package de.brivetor.client.intray;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.function.FctUndo;
import de.brivetor.client.function.undo.UndoDeleteInIntrayAction;
import de.brivetor.client.guiutil.PopupRoot;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.FocusHelper;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ScanFileIterator;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.ix.client.MaskName;

import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DropMode;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registers with the intray manager as a ChangeListener and answers the workspace's refresh,
 * selection and popup requests; getSelectedIds and getSelectedIdsAndParents are not supported and
 * throw UnsupportedOperationException.
 */
public class IntrayList extends NavigationTable implements NavigationActions, Selectable, PopupRoot, ChangeListener {
	private static final long serialVersionUID = 4745530338483278931L;

	private static Log log = LogFactory.getLog(IntrayList.class);
	/**
	 * Separate logger under a "time." prefix, used only for the trash-move duration in
	 * removeFileList.
	 */
	private static Log timelog = LogFactory.getLog("time." + IntrayList.class.getCanonicalName());
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	/**
	 * Set by setBase; getFiles, containsFile, containsFileName and createScanFileIterator read it,
	 * so it must be set before those run.
	 */
	private File baseDir;
	private IntrayTableModel listModel;
	private FilterTableModel<IntrayData> filterModel;
	/**
	 * Path of the file last put into the preview; compared with a row's file name to skip
	 * redundant preview updates, and set to null to force the next one.
	 */
	private String lastShown;
	/**
	 * Snapshot kept by saveSelectionChange; lastSelected is the entry shown when several rows are
	 * selected.
	 */
	private Vector<IntrayData> lastSelection = new Vector<IntrayData>();
	private IntrayData lastSelected = null;
	private List<File> errorList = null;

	public IntrayList(final Workspace workspace) {
		super(workspace);
		// Any failure while building the models is only logged, so the constructor returns even
		// with a partly set up table.
		try {
			listModel = new IntrayTableModel(workspace);
			filterModel = new FilterTableModel<IntrayData>(this, listModel);
			// The table displays sortModel, which wraps filterModel, which wraps listModel.
			sortModel = new EloSortTableModel<IntrayData>(filterModel);
			sortModel.setHeader(getTableHeader());
			setModel(sortModel);
			setColumnSelectionAllowed(false);
			setRowSelectionAllowed(true);
			IntrayTransferHandler transferHandler = new IntrayTransferHandler(workspace);
			setTransferHandler(transferHandler);
			setDropMode(DropMode.ON);
			setDragEnabled(true);
			setDefaultRenderer(Object.class, new IntrayCellRenderer(workspace.getConnectionInfo()));
			setDefaultRenderer(MaskName.class, new IntrayMaskCellRenderer(workspace.getConnectionInfo()));

			// Gives the anonymous adapter below a name for the table, since "this" there would be
			// the adapter.
			final IntrayList myself = this;

			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent me) {
					// A left double click with exactly one selected row asks the function manager
					// to perform function 5, tagged as a double-click call.
					if ((me.getButton() == MouseEvent.BUTTON1) && (me.getClickCount() == 2)) {
						int[] selRows = myself.getSelectedRows();
						if ((selRows != null) && (selRows.length == 1)) {
							myself.workspace.getFunctionManager().performFct(5, UserTracking.FctCaller.DoubleClick);
						}
					}
				}

				@Override
				public void mousePressed(MouseEvent e) {
					log.debug("called");
					FocusHelper.clearGlobalFocusIfNeeded(myself.workspace, myself);
				}
			});

			// From now on every change reported by the intray manager reaches stateChanged.
			workspace.getConnectionInfo().getIntrayManager().addChangeListener(this);

		} catch (Exception exc) {
			log.warn("Exception while creating the intray list: ", exc);
		}

	}

	/**
	 * Reads the model index of the column at view position 4 and hides that model column, so the
	 * right column is hidden even after columns were moved; with four or fewer columns nothing
	 * happens.
	 */
	public void hideOcrColumn() {
		TableColumnModel tcm = getTableHeader().getColumnModel();
		if (tcm.getColumnCount() > 4) {
			int modelIndex = tcm.getColumn(4).getModelIndex();
			getTableAssistant().setColumnVisible(modelIndex, false);
		}
	}

	/**
	 * Fires an update for model column 4 over all rows so its cells repaint; an empty model is
	 * skipped because the row range would be 0 to -1.
	 */
	public void updateOcrColumn() {
		if (listModel.getRowCount() > 0) {
			listModel.fireTableChanged(new TableModelEvent(listModel, 0, listModel.getRowCount() - 1, 4));
		}
	}

	@Override
	protected EViewData.ViewMode getMultipleMode() {
		return EViewData.ViewMode.MULTIPLE_INTRAY_SELECTION;
	}

	/**
	 * Compares the stored selection with the current one by equals. Example: last {A, B}, new {B,
	 * C}: A is missing, so changed; B is found, so lastSelected = B; C is new, so lastSelected
	 * becomes the entry at the lead selection row. The snapshot is replaced only when something
	 * changed; for an unchanged selection lastSelected ends as the last shared entry and false is
	 * returned.
	 */
	private boolean saveSelectionChange() {
		log.debug("called");
		boolean selectionChanged = false;
		Vector<IntrayData> newSelection = getSelectedData();
		for (IntrayData data : lastSelection) {
			if (newSelection.contains(data)) {
				lastSelected = data; // a previous selected element was found
				continue;
			}
			selectionChanged = true; // an old selected element could not be found anymore -> selection has changed
		}
		for (IntrayData data : newSelection) {
			if (lastSelection.contains(data)) {
				log.debug("alt: " + data.getName());
				continue;
			}
			log.debug("neu: " + data.getName());
			selectionChanged = true;
			int focusedRow = this.getSelectionModel().getLeadSelectionIndex();
			lastSelected = (IntrayData) sortModel.getValueAt(focusedRow, 1002);
		}
		if (selectionChanged) {
			lastSelection = newSelection;
		}
		return selectionChanged;
	}

	@Override
	public boolean updatePreviewOnSelection(boolean refresh) {
		log.debug("called refresh=" + refresh);
		if (workspace != null) {
			{
				int selRowCnt = getSelectedRows().length;
				log.debug("number of rows selected : " + selRowCnt);
				if (selRowCnt > 1) {
					// erzwinge redraw fuer MULTIPLE_INTRAY_DOCUMENT_SELECTION
					clearLastShown();
					// The multi-selection preview is redrawn only when the selection changed and
					// an entry is known, or when a refresh is forced.
					if ((saveSelectionChange() && (lastSelected != null)) || refresh) {
						// we have more than one row - show quickpreview
						EViewData viewData = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT);
						viewData.setData(lastSelected);
						workspace.getView().setData(viewData);
						lastShown = lastSelected.getFile().getPath();
					}
				} else if (selRowCnt == 1) {
					// we have only one row selected
					int row = selectionModel.getMinSelectionIndex();
					log.debug("selected row : " + row);
					if ((row >= 0) && (row < getModel().getRowCount())) {
						showRowInPreview(row, refresh);
					}
				} else {
					// clear preview when empty table was selected
					workspace.getView().clearView();
				}
				// Runs after each case so enabled functions follow the new selection count.
				workspace.updateEnabledFunctions();
				return selRowCnt > 0;
			}
		} else {
			return false;
		}
	}

	@Override
	public void refreshPopupMenu(ProcessMenu processMenu) {
		log.debug("called");
		popupMenu = processMenu.getPopupMenu(this);
	}

	@Override
	public boolean getScrollableTracksViewportHeight() {
		// When the rows are shorter than the viewport the table stretches to its height, so the
		// area below the last row belongs to the table; outside a JViewport it never stretches.
		Container viewport = getParent();
		if (!(viewport instanceof JViewport))
			return false;
		return getPreferredSize().height < viewport.getHeight();
	}

	public void setBase(File newBaseDir) {
		log.debug("newBaseDir=" + newBaseDir);
		baseDir = newBaseDir;
	}

	public File getBase() {
		return baseDir;
	}

	@Override
	protected void showRowInPreview(int row, boolean refresh) {
		log.debug("row=" + row + ", refresh=" + refresh);
		String fileName = (String) sortModel.getValueAt(row, 7);
		log.debug("Intray Selection: " + fileName);
		EViewData viewData = workspace.getView().getViewData();
		if ((viewData != null) && (viewData.getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT)) {
			lastShown = viewData.getFile().getPath();
		}

		if (!fileName.equals(lastShown) || refresh) {
			viewData = new EViewData(workspace, EViewData.ViewMode.INTRAY_DOCUMENT);
			IntrayData data = (IntrayData) sortModel.getValueAt(row, 1002);
			viewData.setData(data);
			workspace.getView().setData(viewData);
			lastShown = fileName;
		}
	}

	@Override
	protected void clearLastShown() {
		lastShown = null;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		log.debug("called");
		// Any intray manager change is answered with a full data-changed event on the base model.
		listModel.fireTableDataChanged();
	}

	public void refresh() {
		log.debug("called");
		refresh(REFRESH_INTRAY);
	}

	/**
	 * Only acts with more than one workspace. If NavigationBar.refreshIntray is anywhere on the
	 * current call stack, the request came from the other workspace's refresh, and refreshing back
	 * would make the two intrays refresh each other endlessly.
	 */
	public void refreshOtherWorkspaceIntray() {
		log.debug("called");
		if (GlobalInfo.getWorkspaceCount() > 1) {
			// refresh intray of other workspace
			try {
				// do not refresh again if this call already comes from a NavigationBar intray refresh
				boolean isLoop = Arrays.stream(Thread.currentThread().getStackTrace()).anyMatch(element -> element.getMethodName().equals("refreshIntray") && element.getClassName().equals(NavigationBar.class.getName()));
				if (!isLoop) {
					GlobalInfo.getOtherWorkspace(workspace).getNavigationBar().refreshIntray();
				} else {
					log.debug("break intray refresh loop");
				}
			} catch (NavigationViewNotFoundException e) {
				log.warn("Could not refresh intray of second workspace, exception was: ", e);
			}
		}
	}

	/**
	 * For each entry, the existence of numbered OCR file 0 decides the flags: present marks OCR
	 * done and not running; absent clears only hasOcrFile and leaves ocrDone and ocrRunning as
	 * they were.
	 */
	private void updateOcrInfo(List<IntrayData> actualData) {
		for (IntrayData data : actualData) {
			File ocrFile = OcrFile.fromImageFile(data.getFile()).numberedFile(0);
			boolean exists = ocrFile.exists();
			if (exists) {
				data.hasOcrFile = true;
				data.ocrDone = true;
				data.ocrRunning = false;
			} else {
				data.hasOcrFile = false;
			}
		}
		// entries with OCR text and no indexing get the AI plug-in's mask prediction
		IntrayAIAssistant.analyze(workspace.getConnectionInfo(), actualData);
		repaint();
	}

	@Override
	public synchronized boolean refresh(int refreshAction) {
		log.debug("refresh action=" + refreshAction);
		if ((refreshAction & REFRESH_INTRAY) != 0) {
			log.debug("refreshing...");
			// Selection is saved as file paths because row indices change during the reload.
			List<File> lastSelectedFiles = getSelectedFiles();
			IntrayHelper.loadPrinterDirectoryFiles(workspace, this);
			TransferHelper.loadServerConfigFiles(workspace, true, null);
			updateOcrInfo(listModel.getRows());
			
			// When the manager reports no update, the method returns false before anything is
			// cleared, so rows and selection stay as they are.
			if ( !workspace.getConnectionInfo().getIntrayManager().checkForUpdate( listModel.getRows()	)) {
				return false;
			}

			// Old order is taken from listModel, the underlying order, not the sorted view.
			ArrayList<String> files = new ArrayList<String>();
			for (int i = 0; i < listModel.getRowCount(); i++) {
				IntrayData intrayData = (IntrayData) listModel.getValueAt(i, 1002);
				files.add(intrayData.getFilePath());
			}

			// Updates are suppressed while the sort model is emptied and refilled.
			setSuppressUpdate(true);
			sortModel.clear();
			ArrayList<IntrayData> newData = workspace.getConnectionInfo().getIntrayManager().readIntrayData();

			// sort newData in the same way as the old table data
			// first order by the IntrayData from the old table_Data
			int nextInsertPos = 0;
			for (int idxOldPos = 0; idxOldPos < files.size(); idxOldPos++) {
				String searchFile = files.get(idxOldPos);
				for (int idxNewPos = nextInsertPos; idxNewPos < newData.size(); idxNewPos++) {
					IntrayData intrayData = newData.get(idxNewPos);
					if (intrayData.getFilePath().equals(searchFile)) {
						newData.remove(intrayData);
						newData.add(nextInsertPos, intrayData);
						nextInsertPos++;
						break;
					}
				}
			}

			listModel.addData(newData, sortModel);
			refreshOtherWorkspaceIntray();

			setSuppressUpdate(false);

			// Rows are re-selected while the selection model is adjusting; every row whose path
			// matches a saved file is added.
			selectionModel.setValueIsAdjusting(true);
			int cnt = sortModel.getRowCount();
			boolean found = false;
			for (int i = 0; i < cnt; i++) {
				String fileName = (String) sortModel.getValueAt(i, 7);
				for (File lastSel : lastSelectedFiles) {
					if (fileName != null && fileName.equals(lastSel.getPath())) {
						addRowSelectionInterval(i, i);
						found = true;
					}
				}
			}

			selectionModel.setValueIsAdjusting(false);
			// Without a match lastShown is cleared so the next preview update redraws.
			if (!found) {
				lastShown = null;
			}
			return true;
		} else if ((refreshAction & REFRESH_VIEW) != 0) {
			this.activate();
		}
		return false;
	}

	private List<File> getFiles() {
		log.debug("called");
		// Lists directory entries of any kind, skipping names that start with "~".
		File[] entries = baseDir.listFiles();
		Vector<File> filteredFiles = new Vector<File>();
		for (File entry : entries) {
			log.debug(entry);
			if (entry.getName().startsWith("~")) {
				log.debug("skip");
			} else {
				filteredFiles.add(entry);
			}
		}
		return filteredFiles;
	}

	/**
	 * Removes rows and each file's IntrayDocument data without moving anything to the trash. Null
	 * or empty input returns at once. Both workspaces' views are deactivated first. Afterwards the
	 * first previously selected index is re-selected, clamped to the last row: index 5 with 3 rows
	 * left selects 2; with no earlier selection or an empty table nothing is selected.
	 */
	public void removeFiles(File[] files) {
		log.debug("remove file list from intray directory");

		if ((files == null) || (files.length == 0)) {
			return;
		}

		lastShown = null;
		workspace.getView().deactivateView();

		if (GlobalInfo.getOtherWorkspace(workspace) != null) {
			GlobalInfo.getOtherWorkspace(workspace).getView().deactivateView();
		}

		int firstSelection = selectionModel.getMinSelectionIndex();

		selectionModel.clearSelection();

		listModel.removeFiles(files, sortModel);

		for (File file : files) {
			// delete the document data of each removed file
			new IntrayDocument(workspace, file).delete();
		}

		repaint();

		log.debug("remove done.");

		try {
			if (listModel.getRowCount() <= firstSelection) {
				firstSelection = listModel.getRowCount() - 1;
			}

			if (firstSelection >= 0) {
				selectionModel.addSelectionInterval(firstSelection, firstSelection);
				requestFocus();
			}
		} catch (Exception ex) {
			log.info("Error restoring selection: " + ex);
		}
	}

	/**
	 * @return List<File> with the error files (if any)
	 */
	public List<File> removeSelectedFiles() {
		log.debug("called");
		// Selected rows are turned into Files from the path strings at column 7 and removed with
		// an undo action.
		int[] selectedRows = getSelectedRows();

		File[] files = new File[selectedRows.length];

		// free memory before removing
		System.gc();

		for (int i = 0; i < selectedRows.length; i++) {
			String fileName = (String) sortModel.getValueAt(selectedRows[i], 7);
			files[i] = new File(fileName);
		}
		return removeFileList(files, true);
	}

	/**
	 * @return List<File> with the error files (if any)
	 */
	public List<File> removeFileList(File[] files, boolean createUndoAction) {
		log.debug("createUndoAction=" + createUndoAction);
		// errorList is an instance field that moveToTrash fills during this call. It is reset to
		// null on return, and moveToTrash only records failures while it is set.
		errorList = new ArrayList<File>();
		if (files == null) {
			log.debug("No files to remove from the intray list");
			return Collections.emptyList();
		}
		// Timing covers only the trash moves and is written to timelog.
		long startTime = System.currentTimeMillis();
		ArrayList<File> trashFiles = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			log.info("Remove from Intray: " + files[i].getName());
			moveAllToTrash(files[i], trashFiles);
		}
		timelog.debug(System.currentTimeMillis() - startTime + " ms moving files in trash");

		// Each failed delete started a DeferredIntrayDeleter that sleeps one second before
		// deleting, so waiting one second here gives those threads a chance to finish before the
		// refresh re-reads the intray.
		if (errorList.size() > 0) {
			// some files could not be deleted directly
			try {
				// wait 1 sec. for the deferred deleters
				log.debug("wait for deferred deleter");
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		if (createUndoAction) {
			// The undo action receives the trash paths collected during the moves, which include
			// only files whose move succeeded.
			UndoDeleteInIntrayAction undoDelIntrayAction = new UndoDeleteInIntrayAction(workspace, trashFiles);
			FctUndo.save(workspace, undoDelIntrayAction, fctText);
		}
		// The first selected row is read before the refresh and clamped afterwards: row 4 with
		// three rows left becomes row 2; an empty table leaves nothing selected.
		int select = this.getSelectionModel().getMinSelectionIndex();
		this.refresh(REFRESH_INTRAY);
		// Try to select the same row as before or select the last one
		if (select >= this.getModel().getRowCount()) {
			// The previously selected row is beyond the new end, so select the
			// new last row.
			select = this.getModel().getRowCount() - 1;
		}
		if (select >= 0) {
			this.getSelectionModel().setSelectionInterval(select, select);
			this.requestFocus();
		}

		// The list is handed out and the field cleared so later moveToTrash calls no longer record
		// into it.
		List<File> temp = errorList;
		errorList = null;
		return temp;
	}

	/**
	 * Calls moveToTrash without setting errorList first, so a failing delete here is only
	 * recorded when errorList still holds a list from an earlier call.
	 */
	public void removeFileNoRefresh(File file) {
		log.debug("remove intray file without refresh: " + file);
		ArrayList<File> trashFiles = new ArrayList<File>();
		moveAllToTrash(file, trashFiles);
	}

	/**
	 * Trashes the document and then each companion file (esw, json, index, single and numbered OCR
	 * files) that is non-null and exists; all share one trashFiles list.
	 */
	private void moveAllToTrash(File sourceFile, ArrayList<File> trashFiles) {
		log.debug("sourceFile=" + sourceFile);
		moveToTrash(sourceFile, trashFiles);

		File eswFile = FileUtil.getEswFile(sourceFile);
		if ((eswFile != null) && eswFile.exists()) {
			moveToTrash(eswFile, trashFiles);
		}

		File jsonFile = FileUtil.getJsonFile(sourceFile);
		if ((jsonFile != null) && jsonFile.exists()) {
			moveToTrash(jsonFile, trashFiles);
		}

		File indexFile = FileUtil.getIndexFile(sourceFile);
		if ((indexFile != null) && indexFile.exists()) {
			moveToTrash(indexFile, trashFiles);
		}

		File ocrFile = FileUtil.getOcrFile(sourceFile);
		if ((ocrFile != null) && ocrFile.exists()) {
			moveToTrash(ocrFile, trashFiles);
		}
		List<File> ocrFiles = FileUtil.getOcrFiles(sourceFile);
		for (File file : ocrFiles) {
			if ((file != null) && file.exists()) {
				moveToTrash(file, trashFiles);
			}
		}
	}

	private void moveToTrash(File sourceFile, ArrayList<File> trashFiles) {
		log.debug("sourceFile=" + sourceFile);
		File destDir = workspace.getConnectionInfo().getDirectories().getTrashDir();
		// A unique name inside the trash directory keeps a file of the same name trashed earlier
		// from being overwritten.
		String trashFileName = FileUtil.getUniqueName(destDir, sourceFile.getName());
		File trashFile = new File(trashFileName);
		try {
			FileUtil.moveFile(sourceFile, trashFile);
			trashFiles.add(trashFile);
		} catch (IOException ioex) {
			log.warn("could not move to trash : " + sourceFile.getName());
			log.info("move exception was : ", ioex);
		}
		// The source is deleted if it still exists after the move. If that delete fails, the file
		// is recorded in errorList and handed to a deferred deleter.
		try {
			Files.deleteIfExists(sourceFile.toPath());
		} catch (IOException e) {
			log.warn("could not delete " + sourceFile.getName() + " - trying deferred deleting:" + e.getMessage());
			if (errorList != null) {
				errorList.add(sourceFile);
			}
			new DeferredIntrayDeleter(sourceFile).start();
		}
	}

	/**
	 * Runs once per failed delete: waits one second, tries a single delete and only logs a
	 * failure.
	 */
	private class DeferredIntrayDeleter extends Thread {
		private File file;

		public DeferredIntrayDeleter(File file) {
			this.setName("DeferredIntrayDeleter");
			this.file = file;
		}

		@Override
		public void run() {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				log.error(e);
			}
			try {
				Files.delete(file.toPath());
				log.debug("deferred delete ok: " + file.getName());
			} catch (IOException e) {
				log.error("Error deleting document " + file.getName());
			}
		}
	}

	public void refreshSelection() {
		log.debug("called");
		repaint();
	}

	/**
	 * Moves the selected rows as one block to destinationRow and rebuilds the models in the new
	 * order. Nothing happens when every row is selected.
	 */
	public void moveSelection(int destinationRow) {
		log.debug("destinationRow=" + destinationRow);

		int selCount = getSelectedRowCount();
		IntrayData[] selectionList = new IntrayData[selCount];

		if (selCount == listModel.getRowCount()) {
			return;
		}

		int cnt = 0;

		// collecting
		for (int row = selectionModel.getMinSelectionIndex(); row <= selectionModel.getMaxSelectionIndex(); row++) {
			if (selectionModel.isSelectedIndex(row)) {
				selectionList[cnt++] = (IntrayData) sortModel.getValueAt(row, 1002);
			}
		}
		// removing backwards to avoid reindexing
		for (int row = selectionModel.getMaxSelectionIndex(); row >= selectionModel.getMinSelectionIndex(); row--) {
			if (selectionModel.isSelectedIndex(row)) {
				sortModel.removeRow(row);
			}
		}

		// index correction
		if (selCount > 1 && destinationRow >= selCount) {
			destinationRow = destinationRow - selCount + 1;
		}

		List<IntrayData> previousTableRows = (List<IntrayData>) sortModel.getRows();

		// Copy of previousTableRows, needed to clear the previous Sorting
		List<IntrayData> newTableRows = new ArrayList<IntrayData>();
		for (IntrayData currIntrayData : previousTableRows) {
			newTableRows.add(currIntrayData);
		}
		// Sorting is cleared so the table shows rows in the order built here rather than
		// re-sorted.
		clearTableSorting();

		for (int i = 0; i < selCount; i++) {
			newTableRows.add(destinationRow + i, selectionList[i]);
		}

		sortModel.clear();
		listModel.clear();
		listModel.addRows(newTableRows);
		listModel.fireTableDataChanged();

		// The moved block stays selected at its new position.
		selectionModel.setSelectionInterval(destinationRow, destinationRow + selCount - 1);
	}

	/**
	 * Removes the current table model sorting.
	 */
	private void clearTableSorting() {
		log.debug("called");
		String tableConfig = TableConfigHelper.getTableConfig(this);
		if (((tableConfig != null)) && (tableConfig.contains("ASC") || tableConfig.contains("DES"))) {
			tableConfig = tableConfig.replaceAll("ASC", "");
			tableConfig = tableConfig.replaceAll("DES", "");

			clearCurrentFilter();
			TableConfigHelper.setTableConfig(this, tableConfig);
		}

	}

	@Override
	public void clear() {
		log.debug("called");
		sortModel.clear();
	}

	@Override
	public SelectionInfo getSelectionInfo() {
		log.debug("called");
		if (selectionInfo == null) {
			selectionInfo = new SelectionInfo(SelectionInfo.ViewType.InTrayView, this);
		}

		int rowCount = getSelectedRowCount();
		log.debug("rowCount=" + rowCount);

		selectionInfo.setNumDocsSelected(rowCount);
		saveSelectionChange();
		return selectionInfo;
	}

	@Override
	public void processMouseEvent(MouseEvent e) {
		if (e.isPopupTrigger()) {
			log.debug("Show popup menu: " + e.toString());
			if (popupMenu != null) {
				boolean skip = workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowIntrayPopupStart, false);
				if (skip) {
					return;
				}
				popupMenu.show(this, e.getX(), e.getY());
				workspace.getScripting().callEventScript(ScriptEvents.SimpleScriptEvent.ShowIntrayPopupEnd, false);
			}

		} else {
			super.processMouseEvent(e);
		}
	}

	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		throw new UnsupportedOperationException();
	}

	@Override
	public int[] getSelectedIds() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Works on view indices of sortModel; rows without a file name are skipped with a warning.
	 */
	public List<File> getSelectedFiles() {
		log.debug("called");
		Vector<File> selectedFiles = new Vector<File>();
		int[] selectedRows = getSelectedRows();
		for (int selectedRow : selectedRows) {
			String fileName = (String) sortModel.getValueAt(selectedRow, 7);
			if (fileName == null) {
				log.warn("no filename in row " + selectedRow);
			} else {
				selectedFiles.add(new File(fileName));
			}
		}
		return selectedFiles;
	}

	/**
	 * getModel() is the sort model set in the constructor, so the same view indices apply here.
	 */
	public Vector<IntrayData> getSelectedData() {
		log.debug("called");
		Vector<IntrayData> selectedDatas = new Vector<IntrayData>();
		int[] selectedRows = getSelectedRows();
		for (int selectedRow : selectedRows) {
			selectedDatas.add((IntrayData) getModel().getValueAt(selectedRow, 1002));
		}
		return selectedDatas;
	}

	/**
	 * Returns the first entry whose file path equals fileName exactly, or null.
	 */
	public IntrayData getItemByFileName(String fileName) {
		log.debug("Search for file: " + fileName);
		for (int i = 0; i < getModel().getRowCount(); i++) {
			IntrayData intrayData = (IntrayData) getModel().getValueAt(i, 1002);
			if (intrayData == null) {
				log.debug("empty item ignored: " + i);
			} else {
				log.debug("  intray-file : " + intrayData.getFilePath() + " : " + intrayData.getFile().getPath());
				if (intrayData.getFile().getPath().equals(fileName)) {
					return intrayData;
				}
			}
		}

		log.warn("Item not found in intray list: " + fileName);
		return null;

	}

	public EloSortTableModel<?> getSortModel() {
		return sortModel;
	}

	public void setLastRowSelected() {
		log.debug("called");
		int selectionIndex = this.getRowCount() - 1;
		this.getSelectionModel().setSelectionInterval(selectionIndex, selectionIndex);
	}

	public String getLastShown() {
		return lastShown;
	}

	public void setLastShown(String filename) {
		lastShown = filename;
	}

	/**
	 * Clears first, so when the file is not found the exception leaves no row selected.
	 */
	public void selectFile(File file) throws Exception {
		log.debug("file=" + file);
		clearSelection();
		addFileSelection(file);
	}

	@Override
	public void clearSelection() {
		log.debug("called");
		super.clearSelection();
		clearLastShown();
	}

	/**
	 * Matches with File.equals, which compares path names without resolving them; the canonical
	 * path is used only for logging and may throw.
	 */
	public void addFileSelection(File file) throws Exception {
		log.debug("file : " + file.getCanonicalPath());
		int row = -1;
		for (int i = 0; i < getModel().getRowCount(); i++) {
			IntrayData intrayData = (IntrayData) getModel().getValueAt(i, 1002);
			if (intrayData != null) {
				log.debug("  intray-file : " + intrayData.getFilePath());
				if (intrayData.getFile().equals(file)) {
					row = i;
					break;
				}
			}
		}
		// Throws when no row holds the file, which aborts selectFiles partway. In that case
		// selectFiles still ends the adjusting mode.
		if (row == -1) {
			throw new Exception("document not found: " + file);
		}
		addRowSelectionInterval(row, row);
	}

	/**
	 * Adds rows through the sort model and then asks the other workspace's intray to refresh.
	 */
	public void addData(List<IntrayData> intrayDatas) {
		log.debug("called");
		listModel.addData(intrayDatas, sortModel);
		refreshOtherWorkspaceIntray();
	}

	public void updateIntrayData(IntrayData oldIntrayData, IntrayData newIntrayData) {
		log.debug("oldIntrayData=" + oldIntrayData + ", newIntrayData=" + newIntrayData);
		listModel.replaceData(oldIntrayData, newIntrayData);
	}

	/**
	 * Replaces the first base-model row with the same path; nothing happens if none matches.
	 */
	public void updateIntrayData(IntrayData newIntrayData) {
		String filePath = newIntrayData.getFile().getPath();
		log.debug("IntrayData=" + filePath + ", newIntrayData=" + newIntrayData);
		int elemCount = listModel.getRowCount();
		for (int i = 0; i < elemCount; i++) {
			IntrayData currIntrayData = (IntrayData) listModel.getValueAt(i, 1002);
			File currFile = currIntrayData.getFile();
			if (currFile.getPath().equals(filePath)) {
				listModel.setValueAt(newIntrayData, i, 1002);
				break;
			}
		}
	}

	/**
	 * Fills default indexing only for rows without indexing; an IOException stops the loop and
	 * leaves later rows unchanged.
	 */
	public void updateDefaultIndexing() throws IOException {
		log.debug("called");
		int elemCount = listModel.getRowCount();
		for (int i = 0; i < elemCount; i++) {
			IntrayData currIntrayData = (IntrayData) listModel.getValueAt(i, 1002);
			if (!currIntrayData.hasIndexing()) {
				currIntrayData.setDefaultIndexing(getWorkspace().getConnectionInfo());
			}
		}
	}

	/**
	 * Adjusting mode makes the whole selection arrive as one change for listeners that wait for
	 * the adjusting flag.
	 */
	public void selectFiles(Iterable<File> files) throws Exception {
		log.debug("called");
		getSelectionModel().setValueIsAdjusting(true);
		try {
			clearSelection();
			for (File file : files) {
				addFileSelection(file);
			}
		} finally {
			getSelectionModel().setValueIsAdjusting(false);
		}
	}

	/**
	 * Checks the directory listing, not the table rows.
	 */
	public boolean containsFile(File file) {
		log.debug("file=" + file);
		return getFiles().contains(file);
	}

	/**
	 * A structure-change event on the sort model.
	 */
	public void clearCurrentFilter() {
		log.debug("called");
		sortModel.fireTableStructureChanged();
	}

	public ScanFileIterator createScanFileIterator() {
		return new ScanFileIterator(getBase());
	}

	/**
	 * Compares only file names, ignoring case, against the directory listing.
	 */
	public boolean containsFileName(String fileName) {
		for (File file : getFiles()) {
			if ((file != null) && file.getName().equalsIgnoreCase(fileName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Selects the first row in view order whose file name matches ignoring case; unlike selectFile
	 * it throws an unchecked exception, and the selection stays cleared when nothing matches.
	 */
	public void selectFileName(String fileName) {
		log.debug("fileName=" + fileName);
		clearSelection();
		int row = -1;
		for (int i = 0; i < getModel().getRowCount(); i++) {
			IntrayData intrayData = (IntrayData) getModel().getValueAt(i, 1002);
			if (intrayData != null) {
				log.debug("  intray-file : " + intrayData.getFilePath());
				if (intrayData.getFile().getName().equalsIgnoreCase(fileName)) {
					row = i;
					break;
				}
			}
		}
		if (row == -1) {
			throw new RuntimeException("document not found: " + fileName);
		}
		addRowSelectionInterval(row, row);
	}
}
