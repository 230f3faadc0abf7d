package de.brivetor.client.eloview;

import com.sysalor.table.SortState;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.compatibility.ListClickScriptLoader;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.EViewSordRenderer;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.dnd.ArchiveTableDnD;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.table.EloNumberRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter;
import de.brivetor.client.guiutil.table.SordTableTransferHandler;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die Tabelle fuer die Vorschau des Ordnerinhaltes.
 */
public class EViewTable extends EloTable implements ArchiveTableDnD, EViewDisplayComponent {

    private static final long serialVersionUID = -9102101229056266287L;
    //----------------------
    private EloTableModel subitemsTableModel;
    private EloSortTableModel<Sord> sortModel;
    private FilterTableModel<Sord> filterModel;

    private String tableConfig;
    int parentId = -1;

    private static final Log log = LogFactory.getLog(EViewTable.class);

    /**
     * Erstellt die Vorschau des Ordnerinhaltes.
     */
    public EViewTable(Workspace workspace) {
        super(workspace, true);
        buildSubitemsTable();
        // user should be able to start drag from this component
        setTransferHandler(new SordTableTransferHandler(workspace, EloDnDConstants.SourceTargetType.PreviewList, this));
        setDefaultRenderer(Object.class, new EViewSordRenderer(workspace));
        setDefaultRenderer(Long.class, new DocumentVersionSizeRenderer(null));
        setDefaultRenderer(EloNumber.class, new EloNumberRenderer(workspace));
        // set format MEDIUM for date and datetime
        setMediumDateRenderer();
        // History events are not recorded from this view, so the inherited recording listener is
        // taken off before the own one is added.
        removeMouseListener(recordHistoryMouseListener); // we will not record history events from eview
        // next listener is needed for history functions
        addMouseListener(EViewTableHelper.createMouseListenerEviewTable(workspace, this, this));
        addKeyListener(new SordTableSearchKeyAdapter());
        // start script
        getSelectionModel().addListSelectionListener(new ListClickScriptLoader(workspace));
        // Enter opens the selected folder object
        getActionMap().put("folderEnter", new FolderEnterAction());
        // Enter is bound in the table's input map to open the selected folder instead of moving
        // the selection.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),"folderEnter");
    } // end EViewTable

    /**
     *  reference to popop menu for preview table
     */
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public int getParentId() {
		return parentId;
	}

	public EloSortTableModel<Sord> getSortModel() {
		return sortModel;
	}

	/**
	 * Listeners are told about the new parent after the model has it, so they read the updated id.
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
		subitemsTableModel.setParentId(parentId);
		for (EViewDisplayComponent.EViewDisplayListener listener : listenerList.getListeners(EViewDisplayComponent.EViewDisplayListener.class)) {
			try {
				listener.parentChanged(new EViewDisplayEvent(this));
			} catch (Exception e) {
				log.warn("parentChanged listener failed", e);
			}
		}
	}

	/**
	 * In Gegensatz zu SimpleSearchResultTable tracks "this" den Viewport, wenn
	 * er gr&ouml;&szlig;er wird!
	 * 
	 * @see javax.swing.JComponent#getScrollableTracksViewportHeight()
	 */
	public boolean getScrollableTracksViewportHeight() {
		Container viewport = getParent();
		if (!(viewport instanceof JViewport))
			return false;

		// The table stretches to the viewport only while its rows are shorter than the visible
		// area; once taller it scrolls.
		return getPreferredSize().height < viewport.getHeight();
	}

	public void processMouseEvent(MouseEvent e) {
		// Popup triggers are handled here and never passed on, so the base table sees no such
		// event.
		if (e.isPopupTrigger()) {
			EViewTableHelper.showPopupMenuEviewTable(this.workspace, this, popupMenu, e.getX(), e.getY());
		} else {
			super.processMouseEvent(e);
		}
	}

	/**
	 * 
	 * Sorts the column
	 * 
	 */
	public void sort(int column) {
		try {
			SortTableModel<?> sortTableModel = (SortTableModel<?>) getModel();
			// Sorting assumes the current model is a SortTableModel; any other model only logs a
			// warning.
			sortTableModel.sort(column, 0);
		} catch (Exception exc) {
			log.warn("Exception while sorting the column: " + column, exc);
		}

	}

	@Override
	public SelectionInfo getSelectionInfo() {
		return SordTableUtils.getSelectionInfo(this, SelectionInfo.ViewType.PreviewList);
	}

	public void select(int objId) {
		SordTableUtils.select(this, objId);
	}
	
	public void clearCurrentFilter() {
		try {
			SortTableModel<?> sortTableModel = (SortTableModel<?>) getModel();
			// A structure change resets the filter headers and column state back to their
			// defaults.
			sortTableModel.fireTableStructureChanged();
		} catch (Exception e) {
			log.warn("Exception restoring the default values of the eview-table: ", e);
		}
	}

	/*
	 * private functions not exported by the interface:
	 */

	/**
	 * Baut eine Tabelle fuer die Vorschau des Ordnerinhaltes.
	 */
	private void buildSubitemsTable() {
		log.debug("called");
		try {
			TableConstants.Column[] columns = TableConfigHelper.getArchiveColumns(workspace);

			// The model chain is base model, then filter, then sort; the table shows the sort
			// model, so row indexes from the view go through both wrappers.
			subitemsTableModel = new EloTableModel(workspace, this, columns);
			// build up model groups
			filterModel = new FilterTableModel<Sord>(this, subitemsTableModel);
			sortModel = new EloSortTableModel<Sord>(filterModel);
			sortModel.setHeader(getTableHeader());

			setModel(sortModel);
			log.debug("loading tableConfig");
			tableConfig = workspace.getConnectionInfo().getOptions().getString("EloJ.S.TableConfigPreview");

			// Saved column layout is applied after the model is set, since it refers to the
			// model's columns.
			TableConfigHelper.setTableConfig(this, tableConfig);
		} catch (Exception e) {
			log.warn("Exception building viewer table: ", e);
		}
	}

	/**
	 * Updates the table model.
	 */
	public void update() {
		sortModel.clear();
		filterModel.clear();
		setVisible(true);
	}

	/**
	 * Uebernimmt das Array von Eintraegen.
	 * 
	 * @param id (objectId) muss des Parents entsprechen
	 */
	public void setItems(int id, Sord[] items, boolean isSearch) {

		// script support
		Object[] parameters = { id, items };
		EloScript scripting = workspace.getScripting();
		if (scripting != null)
			scripting.callScriptFunction(ParameterScriptEvent.eloCollectListStart, parameters);

		log.debug("setting " + (items != null ? items.length : "null") + " items");
		// ELOView
		sortModel.clear();
		// backup sortStates
		SortState[] sortStates = sortModel.getSortStates();
		sortModel.setSortStates(null);
		// clear filter headers
		filterModel.clear();
        // Search results have no common parent, so the model gets parent 0 instead of the folder
        // id.
        subitemsTableModel.setParentId(isSearch ? 0 : parentId);
		subitemsTableModel.setItems(items);
		// set to the last saved sort state
		sortModel.setSortStates(sortStates);

		revalidate();
		repaint();

		// script support
		if (scripting != null)
			scripting.callScriptFunction(ParameterScriptEvent.eloCollectListEnd, parameters);

	} // end setItems

	/**
	 * Fuegt die uebergebene Sord der Tabelle hinzu.
	 */
	public void addRow(Sord sord) {
		subitemsTableModel.addRow(sord);
		revalidate();
	}

	/**
	 * Selektiert den Eintrag, falls die Archiv-Id uebereinstimmt.
	 * 
	 * @param objId
	 *            gibt die Archiv-Id an
	 */
	@Override
	public void selectObject(int objId) {
		for (int i = 0; i < getModel().getRowCount(); i++) {
			// Column index 1002 returns the whole Sord for a row rather than a cell value.
			int currentObjId = ((Sord) getModel().getValueAt(i, 1002)).getId();

			if (currentObjId == objId) {
				// Only the first matching row is selected; the selection is added to, not
				// replaced.
				getSelectionModel().addSelectionInterval(i, i);

				break;
			}
		} // end for
	}

	/**
	 * De-selektiert den Eintrag, falls die Archiv-Id uebereinstimmt.
	 * 
	 * @param objId
	 *            gibt die Archiv-Id an
	 */
	@Override
	public void unselectObject(int objId) {
		for (int i = 0; i < getModel().getRowCount(); i++) {
			int currentObjId = ((Sord) getModel().getValueAt(i, 1002)).getId();

			if (currentObjId == objId) {
				getSelectionModel().removeSelectionInterval(i, i);

				break;
			}
		} // end for
	}

	/**
	 * Sichert die Konfigurationseinstellungen.
	 */
	public void storeConfig(Options options, boolean listViewActive) {
		log.debug("called");
		// The current column layout is read only while the list view is shown; otherwise the last
		// loaded config is stored.
		if (listViewActive == true)
			tableConfig = TableConfigHelper.getTableConfig(this);

		log.debug("config [EloJ.S.TableConfigPreview] : [" + tableConfig + "]");
		// Spalteneinstellungen, die mit "0:75#" beginnen, werden nicht gespeichert.
		if (tableConfig.startsWith("0:75#"))
			return;
		
		options.setString("EloJ.S.TableConfigPreview", tableConfig);
	}

	
	// ------------------------------------------------------------------------
	// 
	// EViewDisplayInterface
	// 
	// ------------------------------------------------------------------------
	private class FolderEnterAction extends AbstractAction {
		private static final long serialVersionUID = 3108828520775292151L;
		@Override
		public void actionPerformed(ActionEvent arg0) {
			EViewTableHelper.openFolder(workspace, EViewTable.this);
		}
		
	}
	
	/**
	 * Checks if this component contains the object with given objectId.
	 * 
	 * @param objectId
	 *            - id of the object, that must be checked
	 * @return true if objectId is in this table model, false otherwise
	 */
	public boolean containsObject(int objectId) {

		for (int row = subitemsTableModel.getRowCount() - 1; row >= 0; row--) {
			Sord rowSord = (Sord) subitemsTableModel.getValueAt(row, 1002);
			if (rowSord.getId() == objectId)
				return true;
		}
		return false;
	}

	/**
	 * Substitutes old Sord (with same object id) by sord.
	 * 
	 * @param sord -
	 * 
	 * @return true if also the list is changed,false otherwise
	 */
	public boolean updateObject(Sord sord) {
		int id = sord.getId();
		int cnt = subitemsTableModel.getRowCount();
		boolean listChanged = false;
		// Every row with the same id is replaced, not just the first, and the result is true if
		// any row matched.
		for (int row = 0; row < cnt; row++) {
			Sord rowSord = (Sord) subitemsTableModel.getValueAt(row, 1002);
			if (rowSord.getId() == id) {
				subitemsTableModel.setValueAt(sord, row);
				listChanged = true;
			}
		}
		return listChanged;
	}

	@Override
	public SelectedId[] getSelectedIdsAndParents() {
		SelectedId result[] = null;
		if (isVisible()) {
			int rows = getSelectedRowCount();
			if (rows > 0) {
				result = new SelectedId[rows];
				int selection[] = getSelectedRows();
				for (int i = 0; i < selection.length; i++) {
					// Selected rows are view indexes, so they are read through the sorted model,
					// not the base model.
					Sord sord = (Sord) getModel().getValueAt(selection[i], 1002);
					result[i] = new SelectedId();
					result[i].setId(sord.getId());
					result[i].setParentId(parentId);
				}
			}
		}
		return result;
	}

	@Override
	public int[] getSelectedIds() {
		int result[] = null;
		// get selected ids from table
		if (isVisible()) {
			int rows = getSelectedRowCount();
			if (rows > 0) {
				result = new int[rows];
				int selection[] = getSelectedRows();
				for (int i = 0; i < selection.length; i++) {
					Sord sord = (Sord) getModel().getValueAt(selection[i], 1002);
					result[i] = sord.getId();
				}
			} else { // nothing selected, so return the id of the parent
				// With no selection the folder itself counts as selected; when the table is hidden
				// the result is null.
				result = new int[] { parentId };
			}
		}
		return result;
	}

	@Override
	public int getElementCount() {
		return subitemsTableModel.getRowCount();
	}

	@Override
	public ArrayList<Sord> getSelectedSords() {
		log.debug("called");
		ArrayList<Sord> selSords = new ArrayList<Sord>();
		if (isVisible()) {
			int[] selRows = getSelectedRows();
			for (int i = 0; i < selRows.length; i++) {
				Sord sord = (Sord) getModel().getValueAt(selRows[i], 1002);
				selSords.add(sord);
			}
		}
		return selSords;
	}

	@Override
	public Sord getItemAt(int index) {
		Sord sord = (Sord) getModel().getValueAt(index, 1002);
		return sord;
	}

	@Override
	public void addedToParent(int parentId, Sord sord) {
		// A sord already listed is not added again, so repeated notifications create no duplicate
		// rows.
		if(subitemsTableModel.getRows().stream().anyMatch(s -> s.getId() == sord.getId()))
			return;
		addRow(sord);
	}

	@Override
	public void sordChanged(Sord sord) {
		if(updateObject(sord))
			repaint();
	}
	
	@Override
	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
	
	@Override
	public void addEViewDisplayListener(EViewDisplayListener l) {
		listenerList.add(EViewDisplayListener.class, l);
	}
	
	@Override
	public void removeEViewDisplayListener(EViewDisplayListener l) {
		listenerList.remove(EViewDisplayListener.class, l);
	}
	
} // end class EViewTable
