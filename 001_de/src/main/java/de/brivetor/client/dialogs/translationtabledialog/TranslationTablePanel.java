package de.brivetor.client.dialogs.translationtabledialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.SortState;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.TranslateTerm;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranslationTablePanel extends EloPanel implements TableModelListener, ListSelectionListener, FocusListener {

	private static final long serialVersionUID = 812130069201206105L;

	private static Log log = LogFactory.getLog(TranslationTablePanel.class);

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private Workspace workspace;
	private TranslationTableDialog translTableDialog;
	
	private EloTable translationsTable;
	private JScrollPane transTableScroller;
	private TranslationTableMenu transTablePopup;
	
	private TranslationTableModel tableModel;
	private EloSortTableModel<TranslateTerm> sortModel;
	
	// replaced by the system languages when the table model is created
	public final static int LANGS_COUNT = 9;
	private String[] languages = new String[LANGS_COUNT];
	
	private CellConstraints cc = new CellConstraints();


	public TranslationTablePanel(Workspace workspace, TranslationTableDialog transTableDialog) {
		super("5dlu, fill:default:grow, 5dlu", "5dlu, fill:default:grow, 5dlu");
		
		this.workspace = workspace;
		this.translTableDialog = transTableDialog;
		
		createContent();
	}

	
	private void createContent() {
		log.debug("called");
		
		createTranslationTable();
		createTranslationTableScroller();
		activateTranslationTablePopupMenu();

		// add the panel as a focus listener to the buttonOK
		translTableDialog.getButtonOk().addFocusListener(this);
	}


	private void createTranslationTableScroller() {
		log.debug("called");
		
		transTableScroller = new AdvancedJScrollPane(translationsTable);
		
		transTableScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		transTableScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// add the Dialog as a key listener to the transTableScroller
		transTableScroller.addKeyListener(translTableDialog);
		
		add(transTableScroller, cc.xy(2,2));
	}


	private void activateTranslationTablePopupMenu() {
		log.debug("called");
		
		transTablePopup = new TranslationTableMenu(workspace, translTableDialog, this, 
				translationsTable);
		translationsTable.add(transTablePopup);

		// popup menu must be added to the textcomponent from the cell, to
		// show the popup menu while editing the cell
		addPopupMenuToCellEditor();
	}


	private void addPopupMenuToCellEditor() {
		log.debug("called");
		
		// The default String editor is assumed to be a DefaultCellEditor; it is fetched again
		// after each rebuild because a new table is created.
		DefaultCellEditor dce = (DefaultCellEditor) translationsTable.getDefaultEditor(String.class);
		Component c = dce.getComponent();
		
		c.addMouseListener(TranslationTableHelper.createPopupMenuMouseListener(this));
		//Key Shortcuts used in this Dialog
		c.addKeyListener(TranslationTableHelper.createKeyListener(translTableDialog));
	}

	
	@Override
	public void focusGained(FocusEvent fe) {

		// check if a cell is selected
		int selRow = translationsTable.getSelectedRow();
		int selCol = translationsTable.getSelectedColumn();
		
		// Focus on the OK button starts editing the selected cell whenever any cell is selected.
		if (selRow > -1 && selCol > -1) {
			// set the selected cell as the active one
			translationsTable.editCellAt(selRow, selCol);		
		}
	}

	
	@Override
	public void focusLost(FocusEvent fe) {
	}


	public boolean checkTranslationTerm(int selRow, int selCol) {
		log.debug("selRow="+selRow+", selCol="+selCol);
		
		// The row and column only gate the check; when both are set, every row of the model is
		// validated, not just the edited one. The scan stops at the first bad row, so an empty row
		// hides any later too-long row.
		if ((selRow != -1) && (selCol != -1)) {
			// check if all fields are filled
			boolean isEmpty = false;
			boolean isTooLong = false;
			List<TranslateTerm> translations = tableModel.getRows();

			for (int i = 0; i < translations.size(); i++) {
				TranslateTerm translateTerm = translations.get(i);
				
				String[] termLangs = translateTerm.getTermLangs();

				if (isEmpty(termLangs)) {
					isEmpty = true;
					break;
				}

				if (isTooLong(termLangs)) {
					isTooLong = true;
					break;
				}
			}
			
			updateDialogState(isEmpty, isTooLong);
			
			// Only the empty case is reported to the caller; a too-long term is shown through the
			// OK button and the status line alone.
			return isEmpty;
		}
		return false;
	}
	
	
	private void updateDialogState(boolean isEmpty, boolean isTooLong) {
		log.debug("isEmpty="+isEmpty+", isTooLong="+isTooLong);
		
		int maxTransLength = workspace.getConnectionInfo().getConst().getTRANSLATETERM().getLnTermLang();
		if (!isEmpty && !isTooLong) {
			// if it's coming out that the button Ok is disabled, set it enabled.
			translTableDialog.getButtonOk().setEnabled(true);

			// clear the status line
			translTableDialog.getStatusPanel().setStatus("", StatusInterface.Status.NORMAL);
		} else {
			// disable button Ok
			translTableDialog.getButtonOk().setEnabled(false);
			
			// change the status line
			if (isEmpty) {
				translTableDialog.getStatusPanel().setStatus(
						commonText.getString("WrongTranslationInput"), StatusInterface.Status.RED);
			}
			// change the status line
			if (isTooLong) {
				String dialogText = StringUtils.insertParameter(indexDialogText.getString("ToLong"), 
						Integer.valueOf(maxTransLength));
				translTableDialog.getStatusPanel().setStatus(dialogText, StatusInterface.Status.RED);
			}
		}
	}

	
	private void createTranslationTable() {
		log.debug("called");
		
		translationsTable = new EloTable(workspace, false) {
			private static final long serialVersionUID = 5744938499407207682L;

			@Override
			public boolean editCellAt(int row, int column, EventObject e) {
				boolean result = super.editCellAt(row, column, e);

				final Component editor = getEditorComponent();
				// The instanceof test is already false for null, so both cases return the plain
				// result.
				if (editor == null || !(editor instanceof JTextComponent)) {
					return result;
				}
				// Only edits started from the keyboard select the existing text and rebind Enter;
				// mouse-started edits keep the default behaviour.
				if (e instanceof KeyEvent) {
					((JTextComponent) editor).selectAll();
					
					// action is called, when enter is pressed
					((JTextComponent) editor).getActionMap().put(
							"nextRowAndEdit", new CellEditorEnterAction());
					((JTextComponent) editor).getInputMap().
						put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "nextRowAndEdit");
				}
				return result;
			}
		};
		
		// no standard table style
		translationsTable.removeStyle();
		translationsTable.addMouseListener(TranslationTableHelper.createPopupMenuMouseListener(this));
		
		translationsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		translationsTable.getSelectionModel().addListSelectionListener(this);
		translationsTable.setCellSelectionEnabled(true);
		
		translationsTable.addKeyListener(TranslationTableHelper.createKeyListener(translTableDialog));

		createTableModels();
	}


	private void createTableModels() {
		log.debug("called");

		// A RemoteException in any step leaves the later steps undone; the sort model and renderer
		// are then missing and only an error dialog is shown.
		try {
			createTransTableModel();
			createTransTableSortModel();
			setTransTableCellRenderer();
		} 
		catch (RemoteException exc) {
			showCreateTableErrorDialog(exc);
		}
	}	
	
	
	private void showCreateTableErrorDialog(Exception exc) {
		// error message
		log.warn("Exception while loading the translations: ", exc);

		String dialogTitel = "LoadTranslationsErrorTitle";
		String dialogText = "LoadTranslationsErrorText";
		MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
	}


	private void createTransTableModel() throws RemoteException {
		log.debug("called");
		
		// Replaces the placeholder array sized LANGS_COUNT; from here the column count follows the
		// server's system languages.
		languages = workspace.getConnectionInfo().getSystemLanguages();
		// The column names are a copy, so later changes to the names do not touch the languages
		// array given to new terms.
		String[] columnNames = Arrays.copyOf(languages, languages.length);

		tableModel = new TranslationTableModel(columnNames, this);
		tableModel.addTableModelListener(this);
		fillTransTableModel();
	}


	private void fillTransTableModel() throws RemoteException {
		log.debug("called");
		
		Vector<TranslateTerm> existingTranslations = TranslationTableHelper.getAllTranslations(workspace);
		tableModel.addRows(existingTranslations);

		// Appends 50 blank rows after the loaded terms so new translations can be typed straight
		// in. Each row gets one empty string per system language, which keeps isEmpty from seeing
		// null in the first column.
		for (int i=0; i<50; i++) {
			// add empty rows
			TranslateTerm newTerm = new TranslateTerm();
			newTerm.setLangs(languages);
			
			String[] termLangs = new String[languages.length];
			for (int count=0; count<termLangs.length; count++)
				termLangs[count] = "";		
			newTerm.setTermLangs(termLangs);
			
			tableModel.addRow(newTerm);
		}
	}
	

	private void createTransTableSortModel() {
		log.debug("called");
		
		sortModel = new EloSortTableModel<>(tableModel);
		TranslationTableComparator comparator = new TranslationTableComparator();
		sortModel.setDefaultComparator(String.class, comparator);
		
		JTableHeader tableHeader = translationsTable.getTableHeader();
		sortModel.setHeader(tableHeader);
		
		// set sort model to the table
		translationsTable.setModel(sortModel);
	}


	public int getSortColumn() {
		SortState[] states = sortModel.getSortStates();

		if ((states == null) || (states.length == 0)) {
			return -1;
		}
		// Only the first sort state is reported; -1 means no column is sorted.
		return states[0].getField();
	}


	private void setTransTableCellRenderer() {
		log.debug("called");
		
		TranslationTableCellRenderer tableCellRenderer = new TranslationTableCellRenderer(this);
		translationsTable.setDefaultRenderer(String.class, tableCellRenderer);
	}

	
	public void updatePanelContent() {
		log.debug("called");
		
		// The column layout is saved before the table is replaced and put back on the new table
		// afterwards. The table model is reloaded from the server, so unsaved edits are lost.
		String currTableConfig = TableConfigHelper.getTableConfig(translationsTable);
		// Clears the old scroller so only the new one sits in cell 2,2.
		this.removeAll();
		
		createTranslationTable();
		createTranslationTableScroller();
		
		// restore the previous table configuration
		TableConfigHelper.setTableConfig(translationsTable, currTableConfig);
		
		// adding popupmenus
		activateTranslationTablePopupMenu();
		
		this.revalidate();
		this.repaint();
	}
	
	
	/**
	 * This method returns the content of the system clipboard.
	 * @return		the content of the system clipboard as String
	 */
	public String getClipboardContent() throws UnsupportedFlavorException, IOException {
		log.debug("called");
		
        Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Text is returned only when the clipboard has contents offering the string flavour,
        // otherwise an empty string.
        Transferable transferData = systemClipboard.getContents(null);
        
        String clipboardContent = "";
        if (transferData != null && transferData.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            clipboardContent = (String) transferData.getTransferData(DataFlavor.stringFlavor);
        }
        return clipboardContent;
	}

	
	protected void refreshTranslationsTable() throws RemoteException {
		log.debug("called");
		
		// Unlike updatePanelContent, the table settings are not kept; the focus listener on the
		// OK button is replaced rather than added again.
		this.removeAll();
		translTableDialog.getButtonOk().removeFocusListener(this);
		this.createContent();
		this.repaint();
		this.revalidate();
	}


	/**
	 * The method checks, if the first translation of a term is empty while
	 * another translation is filled.
	 * @param termLangs		the to be checked translations
	 * @return	 			true if there are no translations or the first one is
	 * 						empty while another one is filled, false otherwise
	 */
	protected boolean isEmpty(String[] termLangs) {
		log.debug("called");
		
		boolean empty = false;

		// if the length is fine, then there is at least one 
		// translations of one term
		if (termLangs.length < 1)
			return true; // translation not ok
		
		// A row counts as empty only when the first language is blank and some later one is
		// filled; a fully blank row, such as the 50 padding rows, passes. termLangs[0] must not be
		// null, or equals throws.
		for (int i=1; i<termLangs.length; i++) {
			if (termLangs[0].equals("") &&
					(termLangs[i] != null) && 
					!termLangs[i].equals("") 
					) {
				empty = true;
				break;
			}
		}
		return empty;
	}
	

	/**
	 * The method checks, if one of the translations are too lang. The max length
	 * of a translation is given by the Elo system.
	 * @param termLangs		the to be checked translations
	 * @return				true if at least one translation is too long
	 */
	protected boolean isTooLong(String[] termLangs) {
		log.debug("called");

		int maxTransLength = workspace.getConnectionInfo().getConst().getTRANSLATETERM().getLnTermLang();
		boolean transTooLong = false;
		
		for (int i=0; i<termLangs.length; i++) {
			String termLang = termLangs[i];
			
			// Null entries are skipped; the limit comes from the server constants, so a term of
			// exactly maxTransLength characters is still accepted.
			if ((termLang != null) && (termLang.length() > maxTransLength)) {
				transTooLong = true;
				break;
			}
		}
		return transTooLong;
	}


	@Override
	public void valueChanged(ListSelectionEvent event) {
	}
	
	
	@Override
	public void tableChanged(TableModelEvent event) {
		// A model event carries the changed row and column, or -1 for a whole-table change; such
		// events skip the validation in checkTranslationTerm.
		checkTranslationTerm(event.getFirstRow(), event.getColumn());
	}

	
	public EloTable getTranslationTable() {
		return this.translationsTable;
	}
	
	protected TranslationTableMenu getTranslTablePopupMenu() {
		return this.transTablePopup;
	}

	public EloSortTableModel<TranslateTerm> getSortModel() {
		return this.sortModel;
	}
	
	public TranslationTableModel getTableModel() {
		return this.tableModel;
	}
	
	public String[] getLanguages() {
		return languages;
	}
	
	
	private class CellEditorEnterAction extends AbstractAction {
		private static final long serialVersionUID = 6441528827163636077L;

		@Override
		public void actionPerformed(ActionEvent arg0) {
			JTable table = translationsTable;
			
			int row = table.getSelectionModel().getLeadSelectionIndex();
			int col = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();
			
			// Moves to the row below; stopping the edit first commits the value before the
			// selection changes. On the last row the selection stays where it is.
			if (row < table.getRowCount() - 1) {
				row++;
			}
			table.getCellEditor().stopCellEditing();
			table.changeSelection(row, col, false, false);
		}
	}
}
