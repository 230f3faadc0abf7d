/*
 * Exposes the intray navigation view to scripts: selecting rows, reading all or only the selected
 * entries as IntrayDocument objects, refreshing, and copying new files into the intray directory.
 * Every row operation fetches the view's display component and casts it to IntrayList. Each row's
 * IntrayData is read from model column 1002, and a document is matched to a row by comparing file
 * paths. Enumerations run over an IntrayData array taken when the method is called, and each entry
 * is wrapped in a new IntrayDocument only as nextElement reaches it.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.scripting.items.IntrayDocument;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayAdapter extends ViewAdapter {

	private static Log log = LogFactory.getLog(IntrayAdapter.class);

	public IntrayAdapter(Workspace workspace) {
		super(workspace, workspace.getViewManager().getIntrayView());
	}

	public void selectRow(int rowNo) {
		log.debug("rowNo=" + rowNo);
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		// Using rowNo for both ends replaces any current selection with that single row.
		list.setRowSelectionInterval(rowNo, rowNo);	
	}

	public void selectRows(int[] rowNos) {
		log.debug("called");
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		// The list is cleared first because addRowSelectionInterval only extends a selection. For
		// example, {0, 3} leaves rows 0 and 3 selected and no others.
		list.clearSelection();
		for (Integer row : rowNos) {
			list.addRowSelectionInterval(row, row);	
		}
	}

	public void selectAll() {
		log.debug("called");
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		list.selectAll();
	}

	public void clearSelection() {
		log.debug("called");
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		list.clearSelection();
	}

	public void selectDocument(IntrayDocument document) throws Exception {
		log.debug("called");
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		int row = getRow(document, list);
		// getRow returns -1 when no row has the document's file path, and that case fails here
		// instead of leaving the old selection in place.
		if (row < 0) {
			throw new Exception("document not found");
		}
		list.setRowSelectionInterval(row, row);	
	}


	/**
	 * A linear search that returns the first row whose IntrayData file path equals the document's
	 * path, or -1. If two rows share a path, only the first is found. equals is called on the
	 * document's path, so that path must be non-null.
	 */
	private int getRow( IntrayDocument document, IntrayList list) {
		int row = -1;
		for (int i = 0; i < list.getModel().getRowCount(); i++) {
			// Column 1002 is cast to IntrayData here, and the same lookup is repeated in
			// getDocuments, getAllSelected and getFirstSelected.
			IntrayData itd = (IntrayData)list.getModel().getValueAt(i, 1002);
			if (document.getFilePath().equals(itd.getFilePath())) {
				row = i;
				break;
			}
		}
		return row;
	}
	
	public void selectDocuments(IntrayDocument[] documents) throws Exception {
		
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		
		// Rows are collected before the selection is touched, so a missing document is logged and
		// skipped rather than aborting the call as selectDocument does.
		ArrayList<Integer> rows = new ArrayList<Integer>();
		for (IntrayDocument doc : documents) {
			int row = getRow(doc, list);
			if (row < 0) {
				log.info("document not found [" + doc.getName() + "], selection skipped.");
				continue;
			}
			rows.add(row);
		}
		
		// The adjusting flag brackets the clear and the additions, so selection listeners can
		// treat them as one change instead of one event per row.
		list.getSelectionModel().setValueIsAdjusting(true);
		list.clearSelection();

		for (Integer row : rows) {
			list.addRowSelectionInterval(row, row);	
		}

		list.getSelectionModel().setValueIsAdjusting(false);
		// Runs after the batch, so enabled functions are recomputed against the final selection.
		workspace.updateEnabledFunctions();
	}
	
	public int getDocumentCount() {
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		return list.getRowCount();
	}

	public Enumeration<IntrayDocument> getDocuments() {
		log.debug("called");

		IntrayList list = (IntrayList)navView.getDisplayComponent();

		// This takes a snapshot: rows added or removed later do not change the returned
		// enumeration.
		IntrayData[] data = new IntrayData[list.getRowCount()];
		for (int i = 0; i < list.getRowCount(); i++) {
			data[i] = (IntrayData)list.getModel().getValueAt(i, 1002);
			log.debug(i + " : " + data[i].getFileName());
		}

		return new InTrayDocumentEnumeration(data);
	}


	@Override
	public boolean hasSelection() {
		return getSelectionCount() > 0;
	}



	@Override
	public int getSelectionCount() {
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		return list.getSelectedRowCount();
	}
	

	@Deprecated
	public Enumeration<IntrayDocument> getSelected() {
		return getAllSelected();
	}	


	@Override
	public Enumeration<IntrayDocument> getAllSelected() {
		IntrayList list = (IntrayList)navView.getDisplayComponent();

		// Entries keep the order of getSelectedRows, and the array is empty when nothing is
		// selected, giving an enumeration with no elements.
		int[] rows = list.getSelectedRows();
		IntrayData[] data = new IntrayData[rows.length];
		for (int i = 0; i < rows.length; i++) {
			data[i] = (IntrayData)list.getModel().getValueAt(rows[i], 1002);
			log.debug(i + " : " + data[i].getFileName());
		}

		return new InTrayDocumentEnumeration(data);
	}


	@Override
	public IntrayDocument getFirstSelected() {
		IntrayList list = (IntrayList)navView.getDisplayComponent();
		int[] rows = list.getSelectedRows();

		// Returns null rather than throwing when nothing is selected.
		if (rows.length > 0) {
			IntrayData data  = (IntrayData)list.getModel().getValueAt(rows[0], 1002);
			
			return new IntrayDocument(workspace, data);	
		} else {
			return null;
		}
	}


	public IntrayDocument getOcrDocument() {
		// The OCR daemon's current entry may be null, and in that case no document is created.
		IntrayData data = workspace.getViewManager().getOcrDaemon().getCurrentIntrayData();
		if (data == null) {
			return null;
		}
		return new IntrayDocument(workspace, data);
	}

	public boolean hasOcr() {
		return workspace.getViewManager().getOcrDaemon().isAvailable();
	}


	/**
	 * An inner class, so it can reach the enclosing workspace. pos starts at -1 and holds the
	 * index last returned. With two entries, nextElement returns index 0, then index 1. After that
	 * pos+1 == 2 is not less than the length, so the next call throws NoSuchElementException.
	 */
	class InTrayDocumentEnumeration implements Enumeration<IntrayDocument>{

		int pos = -1;

		private IntrayData[] data;

		public InTrayDocumentEnumeration(IntrayData[] data) {
			this.data = data;
		}


		@Override
		public boolean hasMoreElements() {
			boolean hasMore = pos+1 < data.length;      		
			log.debug("pos=" + pos + " data.length=" + data.length + " hasMore=" + hasMore);
			return hasMore;
		}

		@Override
		public IntrayDocument nextElement() throws NoSuchElementException {
			if (hasMoreElements()) {
				pos++;
				IntrayDocument doc = new IntrayDocument(workspace, data[pos]);
				return doc;
			} 
			throw new NoSuchElementException("no next element");
		}
	}



	@Override
	public String getName() {
		return "Intray";
	}


	public File getDirectory() {
		return workspace.getConnectionInfo().getDirectories().getInTrayDir();
	}


	@Override
	public void refresh() {
		try {
			workspace.refreshIntray();
		} catch (NavigationViewNotFoundException ex) {
			log.error("Could not get the navigation view: ", ex);
		}
	}


	public final void updateDefaultIndexing() {
		try {
			workspace.getInTrayList().updateDefaultIndexing();
		} catch (IOException ex) {
			log.error("IOException: ", ex);
		} catch (NavigationViewNotFoundException ex) {
			log.error("Could not get the navigation view: ", ex);
		}
	}


	public final String getScanProfileName() {
		return workspace.getSelectedScanProfile().getProfileName();
	}


	public IntrayDocument insertFile(File file) throws IOException {

		log.debug("called");

		// The target is built from FileUtil.getUniqueName for the intray directory and the source
		// file's name. REPLACE_EXISTING lets the copy overwrite anything already at that path.
		File destinationFile = new File( FileUtil.getUniqueName(workspace.getConnectionInfo().getDirectories().getInTrayDir(), file.getName()));

		log.debug("Copy [" + file + "] to [" + destinationFile + "]");
		FileUtils.copyFile(file, destinationFile, StandardCopyOption.REPLACE_EXISTING);
		// The copy is made writable, so the intray file can be changed even when the source was
		// read-only.
		destinationFile.setWritable(true);

		IntrayList list = (IntrayList)navView.getDisplayComponent();
		// The copied file, not the original, is registered with the intray manager, and the
		// returned IntrayData backs the document handed back.
		IntrayData data = workspace.getConnectionInfo().getIntrayManager().addFile( destinationFile, list);

		return new IntrayDocument(workspace, data);
	}


}
