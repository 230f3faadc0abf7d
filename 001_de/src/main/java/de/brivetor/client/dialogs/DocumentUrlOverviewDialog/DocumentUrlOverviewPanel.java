/*
 * Builds the panel that lists every PublicDownload in a sortable table, with goto, open, edit and
 * delete buttons beside it. The constructor loads the entries once from the server connection,
 * pairs each with its Sord from the list cache, and adds them as ExtendedPublicDownload rows to a
 * sort model. Selection changes, mouse clicks and the Delete key then set which buttons are
 * enabled, show the popup menu or run the actions. The actions read the selection back through the
 * getters here. Each row lookup asks the model for column 1002 and casts the result to the row's
 * ExtendedPublicDownload.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.DeleteDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.EditDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.GotoDocumentUrlAction;
import de.brivetor.client.dialogs.DocumentUrlOverviewDialog.actions.OpenDocumentUrlAction;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PublicDownload;
import de.brivetor.ix.client.Sord;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The panel listens to its own table's selection model so that the button states follow every
 * selection change.
 */
public class DocumentUrlOverviewPanel extends EloPanel implements
		ListSelectionListener {
	private static final long serialVersionUID = 5576295405789914381L;

	private static final Log log = LogFactory
			.getLog(DocumentUrlOverviewPanel.class);

	/**
	 * Supplies the description label and column header texts; getBundle throws
	 * MissingResourceException if the bundle cannot be found.
	 */
	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private Workspace workspace;
	/**
	 * Added as key listener to the label, table, scroll pane and every button, so the dialog
	 * receives key events from whichever of them has focus.
	 */
	private DocumentUrlOverviewDialog docUrlOverviewDialog;

	private JLabel docUrlOverviewLabel;
	private EloTable docUrlOverviewTable;
	private DocUrlOverviewTableModel docUrlOverviewTableModel;
	/**
	 * Sits between the table and docUrlOverviewTableModel; all row reads, including the column
	 * 1002 lookups, go through it, and it holds the comparators used for sorting.
	 */
	private EloSortTableModel<ExtendedPublicDownload> sortModel;
	private DocumentUrlTableCellRenderer tableCellRenderer;
	private JScrollPane docUrlOverviewScroll;

	private DocumentUrlPopupMenu popupMenu;

	private JButton gotoButton;
	private JButton openButton;
	private JButton editButton;
	private JButton deleteButton;

	/**
	 * Replaced as a whole by the server result in fillDocUrlOverviewTable and kept in the server's
	 * order, not the table's sort order.
	 */
	private List<PublicDownload> allDocUrls = new ArrayList<PublicDownload>();
	/**
	 * No method in this class adds to this map or to deletedDocUrls; the getters return these same
	 * instances, so whatever callers put in them stays with the panel.
	 */
	private HashMap<String, ExtendedPublicDownload> changedDocUrlsMap = new HashMap<String, ExtendedPublicDownload>();
	private ArrayList<ExtendedPublicDownload> deletedDocUrls = new ArrayList<ExtendedPublicDownload>();

	private CellConstraints cc = new CellConstraints();

	public DocumentUrlOverviewPanel(Workspace workspace,
			DocumentUrlOverviewDialog docUrlOverDlg) {
		// Six columns and fourteen rows: the label goes at column 2, row 2, the table spans
		// columns 2-3 and rows 4-13, and the buttons sit in column 5 on rows 4, 6, 8 and 10.
		super("5dlu, default, fill:default:grow, 10dlu, default, 10dlu",
				"5dlu, default, 10dlu, default, 5dlu, default, 5dlu,"
						+ " default, 5dlu, default, 5dlu, default, fill:default:grow,"
						+ " 5dlu");
		this.workspace = workspace;
		this.docUrlOverviewDialog = docUrlOverDlg;

		// The parent dialog must be assigned before this call, because every created component
		// registers it as key listener.
		createComponents();
	}

	private void createComponents() {
		log.debug("called");

		createDocUrlOverviewLabel();
		createDocUrlOverviewTable();

		createGotoButton();
		createOpenButton();
		createEditButton();
		createDeleteButton();

		// Must run after all four buttons exist, since it dereferences each of them; with nothing
		// selected yet, no button starts enabled.
		setButtonsEnabled(false);
	}

	private void createDocUrlOverviewLabel() {
		log.debug("called");

		docUrlOverviewLabel = new JLabel();

		// Admin users see a different description text; nothing else in the panel depends on the
		// admin right.
		if (workspace.getConnectionInfo().hasAdminRight())
			docUrlOverviewLabel.setText(commonText
					.getString("DocUrlOverviewDialogDescrAdmin"));
		else
			docUrlOverviewLabel.setText(commonText
					.getString("DocUrlOverviewDialogDescr"));

		docUrlOverviewLabel.addKeyListener(docUrlOverviewDialog);

		add(docUrlOverviewLabel, cc.xy(2, 2));
	}

	private void createDocUrlOverviewTable() {
		log.debug("called");

		docUrlOverviewTable = new EloTable(workspace, false);
		docUrlOverviewTable.removeStyle();
		docUrlOverviewTable.addKeyListener(docUrlOverviewDialog);
		docUrlOverviewTable.addKeyListener(createKeyListener());
		// From here on, every selection change calls valueChanged, which reads the buttons, so
		// nothing may be selected before the buttons are created.
		docUrlOverviewTable.getSelectionModel().addListSelectionListener(this);
		docUrlOverviewTable.addMouseListener(createMouseListener());

		// The order of the headers fixes the column indexes: index 4 is the maximum download
		// count, which the comparator below and the cell renderer rely on.
		String[] headerNames = new String[6];
		headerNames[0] = commonText.getString("HeaderSORD_TYPE");
		headerNames[1] = commonText.getString("HeaderNAME_CURRENT_NODE");
		headerNames[2] = commonText.getString("HeaderCREATION");
		headerNames[3] = commonText.getString("HeaderEXPIRE_DATE");
		headerNames[4] = commonText.getString("HeaderMAX_DOWNLOAD_COUNT");
		headerNames[5] = commonText.getString("HeaderCREATED_BY");

		docUrlOverviewTableModel = new DocUrlOverviewTableModel(workspace,
				headerNames);

		sortModel = new EloSortTableModel<ExtendedPublicDownload>(
				docUrlOverviewTableModel);
		// Column 4 gets its own comparator rather than the sort model's default ordering.
		sortModel.setComparator(4, new DownloadCountComparator());
		JTableHeader tableHeader = docUrlOverviewTable.getTableHeader();
		sortModel.setHeader(tableHeader);

		docUrlOverviewTable.setModel(sortModel);

		// set the cell renderers
		tableCellRenderer = new DocumentUrlTableCellRenderer(this);
		// String and Integer cells share one renderer instance; Date cells get their own renderer,
		// which is handed that shared instance.
		docUrlOverviewTable.setDefaultRenderer(String.class, tableCellRenderer);
		docUrlOverviewTable.setDefaultRenderer(Date.class,
				new DocumentUrlDateCellRenderer(workspace, tableCellRenderer));
		docUrlOverviewTable.setDefaultRenderer(Integer.class,
				tableCellRenderer);

		// Filled after the model and renderers are in place, so the rows arrive in an already
		// configured table.
		fillDocUrlOverviewTable();

		docUrlOverviewScroll = new AdvancedJScrollPane(docUrlOverviewTable, 20,
				30);
		docUrlOverviewScroll.addKeyListener(docUrlOverviewDialog);

		add(docUrlOverviewScroll, cc.xywh(2, 4, 2, 10));

		// Created last because the menu reads the table through getDocUrlOverviewTable, which is
		// only set above.
		popupMenu = new DocumentUrlPopupMenu(workspace, this);
	}

	private void fillDocUrlOverviewTable() {
		log.debug("called");

		try {
			// One call loads all entries. If any step in this block throws, the table keeps
			// whatever rows it had (none at construction) and the user gets an error dialog
			// instead.
			allDocUrls = workspace.getConnectionInfo().getIx()
					.getPublicDownloads(null);

			// create the extended public downloads entries
			if (allDocUrls.size() > 0) {
				// get all origin sords
				int[] objIds = new int[allDocUrls.size()];
				// The ids are collected in list order so that the Sords that come back can be
				// matched by index.
				for (int i = 0; i < allDocUrls.size(); i++)
					objIds[i] = allDocUrls.get(i).getObjId();
				// Pairing by index relies on the returned vector having one Sord per id, in the
				// same order. A shorter vector throws inside the try and ends in the error dialog.
				Vector<Sord> sords = workspace.getConnectionInfo()
						.getListCache().getSords(objIds);

				ArrayList<ExtendedPublicDownload> allExtDocUrls = new ArrayList<ExtendedPublicDownload>();
				for (int i = 0; i < allDocUrls.size(); i++) {
					allExtDocUrls.add(new ExtendedPublicDownload(allDocUrls
							.get(i), sords.get(i)));
				}

				// Rows are only added when the server returned at least one entry.
				sortModel.addRows(allExtDocUrls);
			}
		} catch (Exception exc) {
			log.warn("Exception while loading the extern urls: ", exc);

			MessageDialog.showException(workspace, exc,
					"LoadDocumentUrlErrorTitle", "LoadDocumentUrlErrorText");
		}
	}

	private void createGotoButton() {
		log.debug("called");

		// create and set the "goto selected entry" button
		gotoButton = new JButton();
		// Button actions are built with true; the popup items and the direct calls from the mouse
		// and key listeners use false.
		gotoButton.setAction(new GotoDocumentUrlAction(workspace, this, true));
		gotoButton.setHorizontalAlignment(SwingConstants.LEFT);
		gotoButton.addKeyListener(docUrlOverviewDialog);

		add(gotoButton, cc.xy(5, 4));
	}

	private void createOpenButton() {
		log.debug("called");

		// create and set the "open selected entry" button
		openButton = new JButton();
		openButton.setAction(new OpenDocumentUrlAction(workspace, this, true));
		openButton.setHorizontalAlignment(SwingConstants.LEFT);
		openButton.addKeyListener(docUrlOverviewDialog);

		add(openButton, cc.xy(5, 6));
	}

	private void createEditButton() {
		log.debug("called");

		// create and set the "edit selected entry" button
		editButton = new JButton();
		editButton.setAction(new EditDocumentUrlAction(workspace, this, true));
		editButton.setHorizontalAlignment(SwingConstants.LEFT);
		editButton.addKeyListener(docUrlOverviewDialog);

		add(editButton, cc.xy(5, 8));
	}

	private void createDeleteButton() {
		log.debug("called");

		// create and set the "delete selected entry" button
		deleteButton = new JButton();
		deleteButton.setAction(new DeleteDocumentUrlAction(this, true));
		deleteButton.setHorizontalAlignment(SwingConstants.LEFT);
		deleteButton.addKeyListener(docUrlOverviewDialog);

		add(deleteButton, cc.xy(5, 10));
	}

	public EloTable getDocUrlOverviewTable() {
		return docUrlOverviewTable;
	}

	/**
	 * Expects a selected row. With none, getSelectedRow returns -1, and that index is passed on to
	 * the sort model.
	 */
	public int getSelectedObjId() {
		log.debug("called");

		int selRow = docUrlOverviewTable.getSelectedRow();
		ExtendedPublicDownload selExtDownload = (ExtendedPublicDownload) sortModel
				.getValueAt(selRow, 1002);
		return selExtDownload.getPublicDownload().getObjId();
	}

	/**
	 * Returns the object ids in selection order, one per selected row; entries whose id is zero or
	 * below are included as they are.
	 */
	public int[] getSelectedObjIds() {
		log.debug("called");

		int[] selRows = docUrlOverviewTable.getSelectedRows();
		int[] selObjIds = new int[selRows.length];

		for (int i = 0; i < selRows.length; i++) {
			ExtendedPublicDownload selExtDownload = (ExtendedPublicDownload) sortModel
					.getValueAt(selRows[i], 1002);
			selObjIds[i] = selExtDownload.getPublicDownload().getObjId();
		}

		return selObjIds;
	}

	public ExtendedPublicDownload[] getSelectedDownloads() {
		log.debug("called");

		// With no rows selected the result is an empty array, never null, so callers can loop over
		// it directly.
		int selRowsCount = docUrlOverviewTable.getSelectedRowCount();
		ExtendedPublicDownload[] result = new ExtendedPublicDownload[selRowsCount];

		if (selRowsCount > 0) {
			int[] selection = docUrlOverviewTable.getSelectedRows();
			for (int i = 0; i < selection.length; i++) {
				ExtendedPublicDownload download = (ExtendedPublicDownload) sortModel
						.getValueAt(selection[i], 1002);
				result[i] = download;
			}
		}

		return result;
	}

	/**
	 * Counts only the selected entries whose object id is above zero; for example, three selected
	 * rows with ids 5, 0 and 9 give 2.
	 */
	public int getSelectedNormalDocUrlCount() {
		log.debug("called");

		int normalDocUrlCount = 0;

		ExtendedPublicDownload[] selDownloads = getSelectedDownloads();
		for (ExtendedPublicDownload selDownload : selDownloads) {
			if (selDownload.getPublicDownload().getObjId() > 0)
				normalDocUrlCount++;
		}

		return normalDocUrlCount;
	}

	/**
	 * Counts the selected entries that report isDeleted, regardless of their object id.
	 */
	public int getSelectedDeletedUrlCount() {
		log.debug("called");

		int delDocUrlCount = 0;

		ExtendedPublicDownload[] selDownloads = getSelectedDownloads();
		for (ExtendedPublicDownload selDownload : selDownloads) {
			if (selDownload.isDeleted())
				delDocUrlCount++;
		}

		return delDocUrlCount;
	}

	public HashMap<String, ExtendedPublicDownload> getChangedDocUrlsMap() {
		return changedDocUrlsMap;
	}

	/**
	 * Returns the same list instance, so entries that callers add persist in the panel.
	 */
	public ArrayList<ExtendedPublicDownload> getDeletedDocUrls() {
		return deletedDocUrls;
	}

	private MouseListener createMouseListener() {
		log.debug("called");

		// Inside the anonymous adapter, this would mean the adapter, so the panel is captured here
		// for the actions.
		final DocumentUrlOverviewPanel myself = this;

		return new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				int pressedButton = event.getButton();
				int clickCount = event.getClickCount();

				// A left double-click runs goto on the current selection through a fresh action,
				// without going through the goto button.
				if ((pressedButton == MouseEvent.BUTTON1) && (clickCount == 2)) {
					GotoDocumentUrlAction gotoAction = new GotoDocumentUrlAction(
							workspace, myself, false);
					gotoAction.gotoSelectedEntry();
				}

				// A single right-click first recomputes which items are enabled and then shows the
				// menu at the click point; it acts on the selection as it already is.
				if ((pressedButton == MouseEvent.BUTTON3) && (clickCount == 1)) {
					popupMenu.updateMenuItems();
					popupMenu.show(docUrlOverviewTable, event.getX(), event
							.getY());
				}
			}
		};
	}

	private KeyListener createKeyListener() {
		log.debug("called");

		final DocumentUrlOverviewPanel myself = this;

		return new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				// The Delete key calls the delete action directly, without going through the
				// delete button.
				if (ke.getKeyCode() == KeyEvent.VK_DELETE) {
					DeleteDocumentUrlAction delAction = new DeleteDocumentUrlAction(
							myself, false);

					delAction.deleteSelectedDocumentUrls();
				}
			}
		};
	}

	// interface ListSelectionListener
	public void valueChanged(ListSelectionEvent event) {
		log.debug("called");

		// Example: three rows selected, two with an object id above zero. Goto and edit are
		// disabled, open is enabled (3 < 10) and delete is enabled. With twelve such rows open is
		// disabled too. If no selected row has an id above zero, only delete is enabled, and only
		// when something is selected.
		int selRowCount = docUrlOverviewTable.getSelectedRowCount();
		int selNormalDocUrlCount = getSelectedNormalDocUrlCount();

		if (selNormalDocUrlCount < 1) {
			setButtonsEnabled(false);
			if (selRowCount > 0)
				setDeleteButtonEnabled(true);
			return;
		}

		boolean lessThen10 = (selRowCount < 10);

		// exactly one item selected
		if (selRowCount == 1 && selNormalDocUrlCount == 1) {
			setGotoButtonEnabled(true);
			setOpenButtonEnabled(lessThen10);
			int selDelDocUrlCount = getSelectedDeletedUrlCount();
			setEditButtonEnabled(selDelDocUrlCount == 0);
			setDeleteButtonEnabled(true);
		}

		// Multiple selection: only open and delete can stay enabled, and open only below ten rows.
		if (selRowCount > 1 && selNormalDocUrlCount > 0) {
			setGotoButtonEnabled(false);
			setOpenButtonEnabled(lessThen10);
			setEditButtonEnabled(false);
			setDeleteButtonEnabled(true);
		}
	}

	private void setButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		gotoButton.setEnabled(enabled);
		openButton.setEnabled(enabled);
		editButton.setEnabled(enabled);
		deleteButton.setEnabled(enabled);
	}

	private void setGotoButtonEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		gotoButton.setEnabled(enabled);
	}

	private void setOpenButtonEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		openButton.setEnabled(enabled);
	}

	private void setEditButtonEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		editButton.setEnabled(enabled);
	}

	private void setDeleteButtonEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);

		deleteButton.setEnabled(enabled);
	}

	/**
	 * doClick goes through the button model, so these helpers only run the action while the
	 * matching button is enabled.
	 */
	protected void clickOpenDocUrlButton() {
		openButton.doClick();
	}

	protected void clickGotoDocUrlButton() {
		gotoButton.doClick();
	}

	protected void clickEditDocUrlButton() {
		editButton.doClick();
	}

	protected void clickDeleteDocUrlButton() {
		deleteButton.doClick();
	}

	/**
	 * Linear scan over the table rows comparing ids with equals, so each row's id must be
	 * non-null; returns on the first match.
	 */
	protected boolean containsDocUrl(String docUrlId) {
		log.debug("docUrlId=" + docUrlId);

		int elemCount = docUrlOverviewTable.getRowCount();
		for (int i = 0; i < elemCount; i++) {
			ExtendedPublicDownload extDownload = (ExtendedPublicDownload) docUrlOverviewTable
					.getValueAt(i, 1002);
			if (extDownload.getPublicDownload().getId().equals(docUrlId))
				return true;
		}

		return false;
	}

	protected void selectDocUrl(String docUrlId) {
		log.debug("docUrlId=" + docUrlId);

		int elemCount = docUrlOverviewTable.getRowCount();
		for (int i = 0; i < elemCount; i++) {
			ExtendedPublicDownload extDownload = (ExtendedPublicDownload) docUrlOverviewTable
					.getValueAt(i, 1002);
			if (extDownload.getPublicDownload().getId().equals(docUrlId)) {
				// Replaces the current selection with that single row, which fires valueChanged
				// and updates the buttons; if the id is not found, the selection is left
				// unchanged.
				docUrlOverviewTable.getSelectionModel().setSelectionInterval(i,
						i);
				return;
			}
		}
	}

	protected boolean selectAllDocUrls() {
		log.debug("called");

		int rowCount = docUrlOverviewTable.getRowCount();
		// Returns false on an empty table so the caller can tell that nothing got selected.
		if (rowCount == 0) {
			log.debug("No document urls available, execution will be aborted");
			return false;
		}

		docUrlOverviewTable.selectAll();

		return true;
	}

}
