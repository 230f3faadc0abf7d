package de.brivetor.client.guiutil.table;

import com.sysalor.table.SortState;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.scripting.ScriptUtils;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * navigation table. Can be used as an element within {@link ArchiveViewTreeAndTable} or standalone.
 */
public abstract class NavigationTable extends EloTable {

	private static final long serialVersionUID = -8583637991746243253L;
	private static Log log = LogFactory.getLog(NavigationTable.class);
	private boolean suppressUpdate = false;
	protected SelectionInfo selectionInfo = null;
	protected EloSortTableModel<?> sortModel;

	public NavigationTable(Workspace workspace) {
		super(workspace, true);
		addMouseListener(new ReactivatePreviewMouseListener());
		// Binding TAB here replaces the default focus traversal for this table, so TAB moves into
		// the preview or into the table of a tree-and-table view.
		addFocusKeyStroke(workspace, this);
	}

	public static void addFocusKeyStroke(
			final Workspace workspace,
			final JComponent navigationComponent) {
		String actionName = "forwardToPreview";
		KeyStroke actionStroke =
				KeyStroke.getKeyStroke("TAB");
		AbstractAction action = new AbstractAction() {
			private static final long serialVersionUID = 4083782959719771438L;

			public void actionPerformed(ActionEvent e) {
				boolean isTreeAndTable = workspace.getNavigationBar()
						.getActive() instanceof ArchiveViewTreeAndTable;
				// When the active view is a tree-and-table and this component is its display
				// component, TAB goes from that component to the table half; otherwise it goes to
				// the primary view.
				if(isTreeAndTable && workspace.getNavigationBar()
						.getActive().getDisplayComponent() == navigationComponent) {
					((ArchiveViewTreeAndTable) workspace
							.getNavigationBar().getActive())
								.getTableComponent().requestFocus();
				} else {
					workspace.getView().requestFocusToPrimary();
				}
			}
		};
		navigationComponent.getActionMap().put(actionName, action);
		navigationComponent.getInputMap().put(actionStroke, actionName);
		// Registered for both the focused and the ancestor-of-focused conditions so TAB also fires
		// when a child of the component holds focus.
		navigationComponent.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
				.put(actionStroke, actionName);
	}

	public void clearSelectionInfo() {
		log.debug("called");
		selectionInfo = null;
	}

	/**
	 * update preview area
	 */
	public void activate() {
		log.debug("called");
		if (workspace != null) {
			updatePreviewOnSelection(true);
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		log.debug(e.getValueIsAdjusting() + ", " + e.getFirstIndex() + "-"
				+ e.getLastIndex() + ", sup=" + suppressUpdate);
		super.valueChanged(e);
		// While suppressUpdate is set, selection changes reach the superclass but neither the
		// preview nor the selection-changed script is updated.
		if (suppressUpdate) {
			return;
		}
		// Only the final event of an adjusting sequence rebuilds the preview, so dragging over
		// rows does not reload it for each row.
		if (!e.getValueIsAdjusting() && workspace != null) {
			// Any cached selection info is stale once the selection has settled.
			selectionInfo = null;
			final NavigationView navView = workspace.getNavigationBar()
					.getActive();
			// Only the table currently displayed by the active navigation view may drive the
			// preview; the script is called either way.
			if (navView != null && navView.getDisplayComponent() == this) {
				updatePreviewOnSelection(false);
			}
			ScriptUtils.callSelectionChangedScript(workspace, e);
		}
	}

	@Override
	public void requestFocus() {
		// With rows present and nothing selected, the first row is selected so focus lands on a
		// usable row.
		if (getSelectedRow() == -1 && getRowCount() > 0) {
			// no row has been selected before:
			// Perform an implicit selection of the very first row
			// before giving the focus to the table.
			getSelectionModel().setSelectionInterval(0, 0);
		}
		super.requestFocus();
	}

	/**
	 * refresh preview area if possible
	 * @return true if at least one row is selected
	 */
	public boolean updatePreviewOnSelection(boolean refresh) {
		log.debug("called refresh=" + refresh);
		if (workspace != null) {
			// More than one row shows the multiple-selection view, exactly one shows that row,
			// none clears the view; enabled functions are refreshed in every case.
			int selRowCnt = getSelectedRows().length;
			log.debug("number of rows selected : " + selRowCnt);
			if (selRowCnt > 1) {
				clearLastShown();
				workspace.getView().showMultipleSelection(
						selRowCnt, getMultipleMode());
			} else if (selRowCnt == 1) {
				int row = selectionModel.getMinSelectionIndex();
				log.debug("selected row : " + row);
				// Guards against a selection index beyond the current model size, for example
				// while the model is being reloaded.
				if (row >= 0 && row < getModel().getRowCount()) {
					showRowInPreview(row, refresh);
				}
			} else {
				clearLastShown();
				setNoSelection();
			}
			workspace.updateEnabledFunctions();
			return (selRowCnt > 0);
		}
		return false;
	}

	/**
	 * Set a sound no-selection state at the Workspace. Called from
	 * #updatePreviewOnSelection() if there is no selection at all.
	 */
	protected void setNoSelection() {
		workspace.getView().clearView();
	}

	protected EViewData.ViewMode getMultipleMode() {
		return EViewData.ViewMode.MULTIPLE_SELECTION;
	}

	public boolean isSuppressUpdate() {
		return suppressUpdate;
	}

	public void setSuppressUpdate(boolean suppressUpdate) {
		this.suppressUpdate = suppressUpdate;
	}

	/**
	 * set sort order of table
	 * 
	 * @param columnNo column to sort by
	 * @param upDown orientation
	 */
	public void setSortColumn(int columnNo, boolean upDown) {
		// A negative column leaves sortStates null, which is passed on to clear sorting.
		SortState[] sortStates = null;
		if (columnNo >= 0) {
			sortStates = new SortState[1];
			sortStates[0] = new SortState(columnNo, upDown);
		}
		sortModel.setSortStates(sortStates);
	}
	
	/**
	 * show the given row in the preview
	 * @param row
	 * @param refresh
	 */
	protected abstract void showRowInPreview(int row, boolean refresh);

	protected abstract void clearLastShown();

	/**
	 * This mouse event listener for the table component shows the selected row
	 * in the document preview again after a single click, if the preview is
	 * visible but not active.
	 */
	class ReactivatePreviewMouseListener extends MouseAdapter {

		public void mouseClicked(MouseEvent event) {
			final int[] selRows = getSelectedRows();
			// Only a single click with exactly one selected row re-shows it, and only when the
			// preview is visible but neither active, in list view, nor loading.
			if ( event.getClickCount() == 1 && selRows.length == 1
					&& workspace.getView().getPanelManager().
							isVisible(PreviewProfile.PreviewContent.DocumentPreview)
					&& !workspace.getView().isDocumentPreviewActive()
					&& !workspace.getView().isListViewActive()
					&& !workspace.getView().isDocumentPreviewLoading() ) {
				final int selRow = getSelectedRow();
				NavigationTable.this.showRowInPreview(selRow, true);
			}
		}

		public void mouseReleased(MouseEvent event) {
			// Popup triggers are checked on both press and release because platforms report them
			// on different events.
			if (event.isPopupTrigger()) {
				workspace.getView().clearSelection();
			}
		}
		
		public void mousePressed(MouseEvent event) {
			if (event.isPopupTrigger()) {
				workspace.getView().clearSelection();
			}
		}
	}
}
