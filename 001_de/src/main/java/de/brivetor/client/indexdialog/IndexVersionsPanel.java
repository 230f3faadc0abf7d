/*
 * Shows an object's version history as a sortable table above a read-only HTML pane in a vertical
 * split pane. setObjId selects the object and clears the table reference. loadValues then fetches
 * the history on a SwingWorker background thread. Its done method, back on the event thread,
 * builds the table with its filter and sort models and a fresh split pane. Selecting a row renders
 * that entry as HTML in the lower pane. A null indexVersionsTable means nothing has been loaded
 * for the current objId.
 */
package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextPane;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MapHist;
import de.brivetor.ix.client.MapHistC;
import de.brivetor.ix.client.SordHist;

import java.util.AbstractMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexVersionsPanel extends EloPanel implements ListSelectionListener {

	private static final long serialVersionUID = -7554680672313336867L;

	private static Log log = LogFactory.getLog(IndexVersionsPanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;

	private IndexDialog indexDialog;

	private EloTable indexVersionsTable;

	private IndexVersionsTableModel tableModel;

	private EloSortTableModel<HistoryItem> sortModel;

	private JScrollPane indexVersScroller;

	private JEditorPane indexValueTextArea;

	private JScrollPane indexValueScroller;

	private JSplitPane splitter;

	private int objId;

	private CellConstraints cc = new CellConstraints();

	public IndexVersionsPanel(Workspace workspace, IndexDialog indexDialog) {
		// Form layout with 5dlu margins around one growing cell at column 2, row 2, which the
		// split pane fills.
		super("5dlu, fill:default:grow, 5dlu",
				"5dlu, fill:default:grow, 5dlu");

		this.workspace = workspace;
		this.indexDialog = indexDialog;
		addKeyListener(indexDialog);

		// The value area must exist before createSplitter, which puts its scroller in the lower
		// half; indexVersScroller is still null here, so the upper half stays empty until the
		// first load.
		createIndexValueArea();
		createSplitter();
	}

	/**
	 * Runs at construction and after each load. The old split pane is removed first so cell (2,2)
	 * never holds two. A new one is needed because each load creates a new table scroller. The
	 * divider is reset to 200 pixels every time.
	 */
	private void createSplitter() {
		log.debug("called");

		if (splitter != null) {
			remove(splitter);
		}

		splitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT, indexVersScroller, indexValueScroller);
		splitter.addKeyListener(indexDialog);

		splitter.setDividerLocation(200);

		add(splitter, cc.xy(2, 2));
	}

	/**
	 * Clearing the table reference lets the next loadValues fetch again; the old table stays
	 * visible until a load replaces the split pane.
	 */
	public void setObjId(int objId) {
		log.debug("objId=" + objId);
		this.objId = objId;
		indexVersionsTable = null;
		indexValueTextArea.setText("");
	}

	/**
	 * Nothing is fetched when a table is already loaded for the current id, or when objId is
	 * negative (e.g. -1). withMapHistory decides whether map history is fetched along with sord
	 * history.
	 */
	public void loadValues(boolean withMapHistory) {
		if (indexVersionsTable != null) {
			return;
		}

		if (objId < 0) {
			log.debug("Illegal input for objId, execution will be aborted");
			return;
		}

		AsyncLoader asyncLoader = new AsyncLoader(withMapHistory);

		asyncLoader.execute();
	}

	private void createIndexVersionsTable(SordHist[] sordHistory, MapHist[] mapHistory) {
		log.debug("called");

		// Steps run in order: the models need the table, setSordHistory needs tableModel, and the
		// scroller wraps the finished table.
		indexVersionsTable = new EloTable(workspace, true);
		indexVersionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		indexVersionsTable.addKeyListener(indexDialog);

		indexVersionsTable.getSelectionModel().addListSelectionListener(this);

		createTableModelsAndRenderer();

		setSordHistory(sordHistory, mapHistory);

		createIndexVersionsScroller();
	}

	private void createTableModelsAndRenderer() {
		log.debug("called");

		// The array has one slot per model column constant, 0 to 4; each header text comes from
		// CommonText.
		String[] columnNames = new String[5];
		columnNames[IndexVersionsTableModel.OWNER] = commonText.getString("Owner");
		columnNames[IndexVersionsTableModel.LOCAL_DATE] = commonText.getString("Date");
		columnNames[IndexVersionsTableModel.WORKSTATION] = commonText.getString("Workstation");
		columnNames[IndexVersionsTableModel.UTC_DATE] = commonText.getString("TimeUTC");
		columnNames[IndexVersionsTableModel.TYPE] = commonText.getString("Type");

		tableModel = new IndexVersionsTableModel(columnNames);

		// The table shows EloSortTableModel, which wraps FilterTableModel, which wraps tableModel;
		// the table's row indexes therefore follow the sorted view.
		FilterTableModel<HistoryItem> ftm = new FilterTableModel<HistoryItem>(indexVersionsTable, tableModel);

		sortModel = new EloSortTableModel<HistoryItem>(ftm);

		JTableHeader tableHeader = indexVersionsTable.getTableHeader();
		sortModel.setHeader(tableHeader);
		indexVersionsTable.setModel(sortModel);
		indexVersionsTable.setMediumDateRenderer();
	}

	private void createIndexVersionsScroller() {
		log.debug("called");

		indexVersScroller = new JScrollPane(indexVersionsTable);
		indexVersScroller.addKeyListener(indexDialog);

		indexVersionsTable.revalidate();
		indexVersionsTable.repaint();

		revalidate();
		repaint();
	}

	private void createIndexValueArea() {
		log.debug("called");
		indexValueTextArea = new SelectedTextPane();
		indexValueTextArea.setText("");
		indexValueTextArea.setEditable(false);
		indexValueTextArea.addKeyListener(indexDialog);
		indexValueScroller = new JScrollPane(indexValueTextArea);
		indexValueScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		indexValueScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		indexValueScroller.addKeyListener(indexDialog);
	}

	private void setSordHistory(SordHist[] sordHistory, MapHist[] mapHistory) {
		log.debug("called");

		// With null sord history the new model stays empty.
		if (sordHistory == null) {
			return;
		}

		tableModel.setSordHistory(workspace, sordHistory, mapHistory);
		indexVersionsTable.revalidate();
		indexVersionsTable.repaint();
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
		log.debug("called");

		updateVersionDetails();
	}

	public void updateVersionDetails() {
		if (indexVersionsTable == null) {
			return;
		}

		// The selected index is in sorted order, so the row is read through sortModel, not
		// tableModel. The content type is set before setText so the text is parsed as HTML, and
		// caret 0 scrolls to the top.
		if (indexVersionsTable.getSelectedRow() > -1) {
			// column 1002 delivers the row object itself
			HistoryItem history = (HistoryItem) sortModel.getValueAt(indexVersionsTable.getSelectedRow(), 1002);
			String content = history.toHtmlString();
			indexValueTextArea.setContentType("text/html");
			indexValueTextArea.setText(content);
			indexValueTextArea.setCaretPosition(0);
		} else {
			indexValueTextArea.setText("");
		}
	}

	public int getSplitPosition() {
		return splitter.getDividerLocation();
	}

	public void setSplitPosition(int splitPos) {
		log.debug("splitPos=" + splitPos);
		splitter.setDividerLocation(splitPos);
	}

	public EloTable getIndexVersionsTable() {
		return indexVersionsTable;
	}

	/**
	 * Delivers sord and map history together as one Map.Entry.
	 */
	private class AsyncLoader extends SwingWorker<Map.Entry<SordHist[], MapHist[]>, Void> {

		final boolean withMapHistory;

		final int loadObjId;

		public AsyncLoader(boolean withMapHistory) {
			this.withMapHistory = withMapHistory;
			// Captures objId now so done() can tell whether setObjId has moved to another object
			// since this load started.
			this.loadObjId = objId;

			if (indexValueTextArea != null) {
				indexValueTextArea.setText(commonText.getString("isLoading"));
			}
		}

		@Override
		protected Map.Entry<SordHist[], MapHist[]> doInBackground() throws Exception {
			// Runs off the event thread; the id is passed as a decimal string.
			SordHist[] sordHistory = workspace.getConnectionInfo().getIx().checkoutSordHistory(Integer.toString(loadObjId));
			MapHist[] mapHistory;

			if (withMapHistory) {
				mapHistory = workspace.getConnectionInfo().getIx().checkoutMapHistory("objekte", Integer.toString(loadObjId), MapHistC.mbAll);
			} else {
				// Without map history an empty array is returned, so the table model's merge takes
				// sord entries only.
				mapHistory = new MapHist[0];
			}

			return new AbstractMap.SimpleEntry<SordHist[], MapHist[]>(sordHistory, mapHistory);
		}

		@Override
		protected void done() {
			// A result for an earlier objId is dropped without touching the UI.
			if (loadObjId != objId) {
				return;
			}
			try {
				// get() rethrows a failure from doInBackground; the catch below logs it and shows
				// the load-error text.
				Map.Entry<SordHist[], MapHist[]> result = get();

				createIndexVersionsTable(result.getKey(), result.getValue());
				// Rebuilt so the new table scroller fills the upper half.
				createSplitter();

				if (indexValueTextArea != null) {
					indexValueTextArea.setText("");
				}
			} catch (Exception exc) {
				log.warn("Exception while updating the versionstable: ", exc);
				if (indexValueTextArea != null) {
					indexValueTextArea.setText(commonText.getString("VersionsHistoryLoadError"));
				}
			}
		}
	}
}
