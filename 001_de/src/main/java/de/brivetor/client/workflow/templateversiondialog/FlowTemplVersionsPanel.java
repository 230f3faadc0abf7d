/*
 * Shows the stored versions of one workflow template in a sortable table, where the user edits
 * version labels and comments, marks versions for deletion and picks a new work version, and
 * writes all of that back to the server on save. The constructor builds the buttons, table,
 * renderers and keyword cell editors, then setTemplate loads the rows. Actions, listeners and the
 * popup menu reach the table, both models and the deletion set through the public getters. The row
 * whose version id is 0 is treated as the one currently stored as work version, while a row's
 * workVersion flag marks the one the user wants. saveChanges runs deletions, then per-row edits,
 * then the work-version swap, which checks templates out and back in and reloads the table.
 */
package de.brivetor.client.workflow.templateversiondialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.SortState;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.guiutil.table.BooleanTableCellRenderer;
import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.indexdialog.FilteringKeywordTreeModel;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.cellrenderer.FlowTemplVersionTableCellRenderer;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.templateversiondialog.actions.AddFlowTemplateVersionAction;
import de.brivetor.client.workflow.templateversiondialog.actions.DeleteFlowTemplVersionAction;
import de.brivetor.client.workflow.templateversiondialog.actions.RestoreFlowTemplVersionAction;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFVersion;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowTemplVersionsPanel extends EloPanel {

	private static final long serialVersionUID = 8357127061694356903L;
	private static Log log = LogFactory.getLog(FlowTemplVersionsPanel.class);
	
	/**
	 * Loaded once per panel; supplies the column headers and the Version and Date labels in the
	 * deletion prompt.
	 */
	private final ResourceBundle versionsDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
	
	private Workspace workspace = null;
	private FlowTemplVersionsDialog flowTemplVersionsDialog = null;
	private FlowDesignDialog flowDesignDialog = null;
	
	private WFDiagram selTemplate = null;
	
	/**
	 * Rows the user marked for deletion, looked up by the row object itself. Other classes get the
	 * live set through getDeletionMarkers. It is emptied on every load and at the end of every
	 * saveChanges call.
	 */
	private final HashSet<ExtendedWFVersion> markedForDeleteVersions = new HashSet<ExtendedWFVersion>();
	private EloTable flowTemplVersionsTable = null;
	private EloSortTableModel<ExtendedWFVersion> sortModel;
	private FlowTemplVersionTableModel tableModel = null;
	private FlowTemplVersionPopupMenu popupMenu = null;
	
	private KeywordTextField versionTextField = null;
	private KeywordTextField commentTextField = null;
	
	private JButton newVersionButton = null;
	private JButton deleteVersionsButton = null;
	private JButton restoreVersionsButton = null;
	
	private JScrollPane scroller = null;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Kept only for other classes through the setter and getter; nothing in this class reads it.
	 */
	private boolean newVersionInserted = false;
	
	public FlowTemplVersionsPanel(Workspace workspace, FlowDesignDialog flowDesignDlg,
		FlowTemplVersionsDialog flowTemplVersionDialog, WFDiagram selTemplate) throws RemoteException {
		
		// JGoodies FormLayout specs. Columns 2, 4 and 6 hold the three buttons on row 6, and the
		// table spans columns 2 to 9 on the growing row 4.
		super("5dlu, default, 2dlu, default, 2dlu, default, 5dlu, default, default:grow, 5dlu",
				"5dlu, default, 2dlu, fill:default:grow, 3dlu, default, 5dlu");
		
		// Groups the three button columns so the buttons come out equally wide.
		setColumnGroups(new int[][] {{2, 4, 6}});

		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDlg;
		flowTemplVersionsDialog = flowTemplVersionDialog;
		
		// Content must exist before setTemplate, because loading fills tableModel and selects rows
		// in the table created here.
		createContent();
		setTemplate(selTemplate);
	}

	private void createContent() throws RemoteException {
		log.debug("called");
		createNewVersionButton();
		createDeleteVersionButton();
		createRestoreVersionButton();
		createVersionsTable();
		addListener();
	}

	private void addListener() {
		log.debug("called");
		// The dialog is the key listener for the panel, each button and the table, so its key
		// handling works whichever of them has focus.
		this.addKeyListener(this.flowTemplVersionsDialog);
		flowTemplVersionsDialog.getButtonOk().addFocusListener(
			new FlowTemplVersionsFocusListener(this));
	}

	private void createNewVersionButton() {
		log.debug("called");
		newVersionButton = new JButton();
		newVersionButton.addKeyListener(flowTemplVersionsDialog);
		newVersionButton.setAction(new AddFlowTemplateVersionAction(workspace, flowDesignDialog, this, true));
		newVersionButton.setEnabled(true);
		this.add(newVersionButton, cc.xy(2, 6));
	}
	
	private void createDeleteVersionButton() {
		log.debug("called");
		deleteVersionsButton = new JButton();
		deleteVersionsButton.addKeyListener(flowTemplVersionsDialog);
		deleteVersionsButton.setAction(new DeleteFlowTemplVersionAction(this, true));
		// Delete and restore start disabled. In this class only their setters and
		// setComponentsEnabled switch them on.
		deleteVersionsButton.setEnabled(false);
		this.add(deleteVersionsButton, cc.xy(4, 6));
	}
	
	private void createRestoreVersionButton() {
		log.debug("called");
		restoreVersionsButton = new JButton();
		restoreVersionsButton.addKeyListener(flowTemplVersionsDialog);
		restoreVersionsButton.setAction(new RestoreFlowTemplVersionAction(this, true));
		restoreVersionsButton.setEnabled(false);
		this.add(restoreVersionsButton, cc.xy(6, 6));
	}
	
	/**
	 * Selects the first row, in view order, whose workVersion flag is set. The value of column
	 * 1002 is cast to the whole row object, not a cell. With no flagged row the selection is left
	 * unchanged.
	 */
	protected void selectWorkVersion() {
		log.debug("called");
		for (int i = 0; i < flowTemplVersionsTable.getRowCount(); i++) {
			ExtendedWFVersion currExtWfVersion = (ExtendedWFVersion) sortModel.getValueAt(i, 1002);
			if (currExtWfVersion.workVersion) {
				flowTemplVersionsTable.getSelectionModel().setSelectionInterval(i, i);
				break;
			}
		}
	}

	private void createVersionsTable() {
		log.debug("called");
		flowTemplVersionsTable = new EloTable(workspace, true);
		flowTemplVersionsTable.removeStyle();

		flowTemplVersionsTable.addMouseListener(createTemplVersionMouseListener());

		String[] columnNames = new String[5];
		columnNames[0] = versionsDialogText.getString("CurrentVersion");
		columnNames[1] = versionsDialogText.getString("Version");
		columnNames[2] = versionsDialogText.getString("Date");
		columnNames[3] = versionsDialogText.getString("Owner");
		columnNames[4] = versionsDialogText.getString("Comment");

		tableModel = new FlowTemplVersionTableModel(columnNames, flowDesignDialog, this);
		// The table shows the sorting wrapper, so table row indices are sortModel indices. Code
		// that reads tableModel by index uses model order.
		this.sortModel = new EloSortTableModel<ExtendedWFVersion>(tableModel);
		
		final JTableHeader tableHeader = flowTemplVersionsTable.getTableHeader();
		sortModel.setHeader(tableHeader);
		flowTemplVersionsTable.setModel(sortModel);

		// Initial sort is on column 2, the date column.
		sortModel.setSortStates(new SortState[] {new SortState(2, false)});

		setTableRendererAndListener();
		// Must follow setModel. The editors are installed on columns 1 and 4 of the column model,
		// which only exists once the table has a model.
		setKeywordFields();

		createVersionsTableScroller();
		// Built after the mouse listener is registered. This works because the listener reads the
		// popupMenu field at click time.
		popupMenu = new FlowTemplVersionPopupMenu(workspace, flowDesignDialog, this);
	}
		
	private MouseListener createTemplVersionMouseListener() {
		log.debug("called");
		return new MouseAdapter() {		
			public void mouseClicked(MouseEvent e) {
				int pressedButton = e.getButton();
				int clickCount = e.getClickCount();
		
				// Only a single right-click on an enabled table opens the menu. While
				// setCompEnabledWithoutDeleteButton(false) is in effect, no menu appears.
				if( ( ( pressedButton == MouseEvent.BUTTON3 ) ) && ((clickCount == 1)) &&
				 		( FlowTemplVersionsPanel.this.flowTemplVersionsTable.isEnabled() ) ) {

					// Item states are worked out at each click, not when the menu was built.
					FlowTemplVersionsPanel.this.popupMenu.updateMenuItems();
					
					FlowTemplVersionsPanel.this.popupMenu.show(
							flowTemplVersionsTable,
							e.getX(),
							e.getY());
			   	}
		   }
		};
	}
	
	private void setTableRendererAndListener() {
		log.debug("called");
		// create and register the renderer
		FlowTemplVersionTableCellRenderer tableCellRenderer = new FlowTemplVersionTableCellRenderer(this);
		
		// Renderers are picked by the column class the model reports. The Boolean and Date
		// wrappers take their row foreground from the same FlowTemplVersionTableCellRenderer, so a
		// row is colored alike in every column.
		flowTemplVersionsTable.setDefaultRenderer(String.class, tableCellRenderer);
		flowTemplVersionsTable.setDefaultRenderer(Boolean.class, new VersionBooleanRenderer(tableCellRenderer));
		flowTemplVersionsTable.setDefaultRenderer(Date.class, new VersionDateRenderer(workspace, tableCellRenderer));

		flowTemplVersionsTable.getSelectionModel().addListSelectionListener(
			new FlowTemplVersSelectionListener(workspace, flowDesignDialog, this));
		
		flowTemplVersionsTable.addKeyListener(flowTemplVersionsDialog);
	}
	
	private void createVersionsTableScroller() {
		log.debug("called");
		scroller = new JScrollPane(flowTemplVersionsTable);
		scroller.setOpaque(true);
		// Spans 8 columns, 2 through 9, on row 4.
		this.add(scroller, cc.xywh(2, 4, 8 ,1));
	}
	
	/**
	 * Replaces all rows with the server's versions of selTemplate. The selection is cleared before
	 * the model empties, so no selected index points past the new rows. Deletion marks are dropped
	 * because they refer to the old row objects. An empty result leaves an empty table with
	 * nothing selected.
	 */
	private void loadTemplateVersions() throws RemoteException {
		flowTemplVersionsTable.clearSelection();
		tableModel.clear();
		markedForDeleteVersions.clear();
		log.debug("called");
		final String flowId = Integer.toString(selTemplate.getId());
		WFVersion[] versions =
			workspace.getConnectionInfo().getIx().getWorkflowTemplateVersions(flowId, false);
		ExtendedWFVersion extWFVersion = null;
				
		for (int i = 0; i < versions.length; i++) {
			// Each returned WFVersion is wrapped in a new ExtendedWFVersion before it becomes a
			// row.
			extWFVersion = new ExtendedWFVersion(versions[i]);
			tableModel.addRow(extWFVersion);
		}
	
		// One change event is fired after all rows are added, then the work-version row is
		// selected.
		tableModel.fireTableDataChanged();
		selectWorkVersion();
	}
	
	public void setNewVersionInserted(boolean newVersionInserted) {
		this.newVersionInserted = newVersionInserted;
	}
	
	public boolean getNewVersionInserted() {
		return newVersionInserted;
	}
	
	/**
	 * Order matters: deletions are confirmed and carried out first, then the edited rows are
	 * written back under their current ids, and only then is the work version swapped, which
	 * renumbers ids and forces a reload. The deletion markers are cleared on every exit path,
	 * including a cancelled confirmation and a RemoteException.
	 */
	protected boolean saveChanges() {
		log.debug("called");
		try {
			// Clears the selection so no selected index refers to a row removed or reloaded below.
			flowTemplVersionsTable.clearSelection();
			//delete versions marked for deletion
			if (!deleteVersions()) {
				// Confirmation cancelled: nothing is written, and the finally block still drops
				// all deletion marks.
				return false;
			}
			
			// Save changes to versions
			int rowCount = flowTemplVersionsTable.getRowCount();
			// rowCount is read after deletions, so removed rows are not written back.
			for (int i = 0; i < rowCount; i++) {
				saveFlowTemplateVersions(i);
			}
			// Reloads only when the work version actually moved, the one case here in which server
			// ids change.
			if (setWorkversion()) {
				// Reload table entries, ids change
				loadTemplateVersions();
			}
			return true;
		} catch (RemoteException exc) {
			showSaveFlowTemplateErrorMessage(exc);
			return false;
		} finally {
			this.markedForDeleteVersions.clear();
		}
	}

	/**
	 * Finds the row flagged as work version and the row with id 0, then swaps them on the server.
	 * Returns true only when a swap happened.
	 */
	private boolean setWorkversion() throws RemoteException {
		log.debug("called");
		ExtendedWFVersion newWorkVersion = null;
		ExtendedWFVersion oldWorkVersion = null;
		
		for (Object versionObj : this.tableModel.getRows()) {
			final ExtendedWFVersion version = (ExtendedWFVersion)versionObj;
			if (version.workVersion)
				newWorkVersion = version;
			if (version.version.getId() == 0)
				oldWorkVersion = version;
			if ((newWorkVersion != null) && (oldWorkVersion != null))
				break;
		}
		
		// Compares ids: if the flagged row already has id 0, there is no swap, and saveChanges
		// does no reload.
		if (newWorkVersion.version.getId() == oldWorkVersion.version.getId())
			return false;
		
		final String flowId = Integer.toString(selTemplate.getId());
		// This is again the id-0 row, so currWorkVersId is always "0".
		ExtendedWFVersion currentExtWorkVersion = getCurrentWorkVersion();
		WFVersion currWorkVersion = currentExtWorkVersion.version;

		final String currWorkVersId = Integer.toString(currWorkVersion.getId());

		// An old work version marked for deletion is not checked back in. Its row is only removed,
		// and the flagged row still goes to id 0 below.
		if (!this.markedForDeleteVersions.contains(oldWorkVersion)) {
			final int newIDoldWorkVersion = checkinPreviousWorkVersion(flowId, currWorkVersId);
			// The row keeps its object but takes the id the server reported, so id lookups see it
			// as an ordinary version.
			oldWorkVersion.version.setId(newIDoldWorkVersion);
		} else {
			int rowIndex = this.sortModel.getRows().indexOf(oldWorkVersion);
			this.sortModel.removeRow(rowIndex);
		}
			
		// Example: rows with ids 0, 5 and 7, with 7 flagged. Row 0 gets whatever id the server
		// returns, say 8. The content of 7 is then checked in as id 0, and entry 7 is deleted.
		int newIdnewWorkVersion = checkinNewWorkVersion(flowId, Integer.toString(newWorkVersion.version.getId()));
		newWorkVersion.version.setId(newIdnewWorkVersion);
		return true;
	}

	/**
	 * Checks out the id-0 template with a lock, sets its version id to -1, checks it in and
	 * returns ids[1] as that version's id from then on. Translation is off only during the
	 * checkout, since try-with-resources closes the helper right after it.
	 */
	private int checkinPreviousWorkVersion(final String flowId, final String currWorkVersId)
		throws RemoteException
	{
		log.debug("flowId=" + flowId + ", currWorkVersId=" + currWorkVersId);
		WFDiagram wfDiagram;
		try (WorkflowHelper.TemporaryDisableTranslation unused =
				new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
			wfDiagram = workspace.getConnectionInfo().getIx().
		            checkoutWorkflowTemplate( flowId, currWorkVersId, WFDiagramC.mbAll, LockC.YES);
		}
		wfDiagram.getVersion().setId(-1);
		// The check-in always stores the diagram as not deleted, whatever flag the checkout
		// returned.
		wfDiagram.setDeleted(false);
        int[] ids = workspace.getConnectionInfo().getIx().
        		checkinWorkflowTemplate(wfDiagram, WFDiagramC.mbAll, LockC.YES);
        log.info("FlowID: [" + ids[0] + "]");
        log.info("New Id of the old workversion: [" + ids[1] + "]");
		return ids[1];
	}


	/**
	 * Copies the chosen version into the id-0 slot. It checks the version out by its id, sets id
	 * 0, checks it in, and then deletes the entry under the chosen version's original id. Returns
	 * resIds[1], the id reported for the checked-in diagram.
	 */
	private int checkinNewWorkVersion(final String flowId, final String newWorkversionId)
		throws RemoteException
	{
		log.debug("flowId=" + flowId + ", new workversionId=" + newWorkversionId);
		WFDiagram newWorkVersionDiagram;
		try (WorkflowHelper.TemporaryDisableTranslation unused =
				new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
			newWorkVersionDiagram = workspace.getConnectionInfo().getIx().
		            checkoutWorkflowTemplate( flowId, newWorkversionId, WFDiagramC.mbAll, LockC.YES);
		}
		
		newWorkVersionDiagram.getVersion().setId(0);
		newWorkVersionDiagram.setDeleted(false);
		final int[] resIds = workspace.getConnectionInfo().getIx()
			.checkinWorkflowTemplate(newWorkVersionDiagram, WFDiagramC.mbAll, LockC.YES);
		
		log.debug("set new workversionId=" + resIds[1]);
		// Runs only after the check-in returned. A RemoteException earlier leaves the original
		// entry in place.
		workspace.getConnectionInfo().getIx().deleteWorkflowTemplate(flowId, newWorkversionId, LockC.YES);
		return resIds[1];
	}

	/**
	 * Returns true when nothing is marked or the user confirmed, and false when the dialog was not
	 * closed with OK. The prompt lists one label per marked version, such as "Version: 2.0, Date:
	 * <formatted date>". The version part is left out when the description is null or empty, and
	 * the date part when the formatted date is.
	 */
	private boolean deleteVersions() throws RemoteException {
		if (this.markedForDeleteVersions.size() == 0)
			return true;

		String[] versionNames = new String[this.markedForDeleteVersions.size()];
		
		StringBuffer versionName;
		String versDescr;
		String versDate;
		int i = 0;
		for (ExtendedWFVersion delVersion : this.markedForDeleteVersions) {
			versionName = new StringBuffer();
			versDescr = delVersion.version.getVersion();
			if ((versDescr != null) && (versDescr.length() > 0)) {
				versionName.append(versionsDialogText.getString("Version") + ": ");
				versionName.append(versDescr);
				versionName.append(", ");
			}			
			versDate = DateUtil.displayDateFromIso(delVersion.version.getCreateDateIso(),
				this.workspace.getDateFormat());
			if ((versDate != null) && (versDate.length() > 0)) {
				versionName.append(versionsDialogText.getString("Date") + ": ");
				versionName.append(versDate);
			}
			versionNames[i] = versionName.toString();
			i++;
		}
		
		String dialogTextId = "DeleteTemplateVersion";
		// Picks the singular or plural prompt text by the number of marked versions, e.g. 1 gives
		// DeleteTemplateVersion.
		if (versionNames.length > 1)
			dialogTextId = "DeleteTemplateVersions";
		
		ElementSelectionDialog elemSelDlg = new ElementSelectionDialog(workspace,
				dialogTextId, "QueryDeleteWFTemplates", versionNames);
		
		elemSelDlg.setVisible(true);
		if(!elemSelDlg.wasClosedByOK())
			return false;
		// Deletes on the server, and removes from the table, only marked rows that are neither
		// flagged as work version nor stored under id 0. Those two are left here; setWorkversion
		// drops a marked id-0 row when the work version changes.
		for (ExtendedWFVersion delVersion : this.markedForDeleteVersions) {
			if ((!delVersion.workVersion) &&
				(delVersion.version.getId() != 0)) {
				final String flowId = Integer.toString(selTemplate.getId()); 
				final String versId = Integer.toString(delVersion.version.getId());
				workspace.getConnectionInfo().getIx().deleteWorkflowTemplate(flowId, versId, LockC.NO);
				int rowIndex = sortModel.getRows().indexOf(delVersion);
				sortModel.removeRow(rowIndex);
			}
		}
		// The template list's version count is refreshed after every confirmed round, even when
		// every marked row was skipped above.
		flowDesignDialog.getFlowListPanel().
			updateVersionsCount(selTemplate.getId());
		return true;
	}
	
	/**
	 * index is a row index of tableModel, not of the sorted view. Rows whose modified flag is
	 * unset are skipped. Otherwise the stored diagram is checked out, the column 1 version text
	 * and column 4 comment are copied in where they differ, and it is checked in under the same
	 * id.
	 */
	private void saveFlowTemplateVersions(int index) throws RemoteException {
		log.debug("index=" + index);
		final String flowId = Integer.toString(selTemplate.getId());
		ExtendedWFVersion extWfVers = (ExtendedWFVersion) tableModel.getValueAt(index, 1002);

		if (!extWfVers.modified)
			return;

		ConnectionInfo connInfo = workspace.getConnectionInfo();
		WFVersion currentVersion = extWfVers.version;
		WFDiagram wfDiagram;
		final String versId = Integer.toString(currentVersion.getId());
		try (WorkflowHelper.TemporaryDisableTranslation unused =
				new WorkflowHelper.TemporaryDisableTranslation(workspace)) {
			wfDiagram = connInfo.getIx().
					checkoutWorkflowTemplate(flowId, versId, WFDiagramC.mbAll, LockC.YES);
		}
		final String oldVersion = wfDiagram.getVersion().getVersion();
		final String newVersion = (String)tableModel.getValueAt(index, 1);
		if (!newVersion.equals(oldVersion))
			wfDiagram.getVersion().setVersion(newVersion);
		
		final String oldComment = wfDiagram.getVersion().getComment();
		final String newComment = (String)tableModel.getValueAt(index, 4);
		if (!newComment.equals(oldComment))
			wfDiagram.getVersion().setComment(newComment);
		
		// The check-in happens even when neither field differed, as long as the row is flagged
		// modified.
		wfDiagram.setDeleted(false);
        connInfo.getIx().checkinWorkflowTemplate(wfDiagram, WFDiagramC.mbAll, LockC.YES);
	}

	private void showSaveFlowTemplateErrorMessage(Exception exc) {
		log.warn("Could not save the workflow template versions: ", exc);
		String dialogTitle = "SaveFlowTemplateVersionsErrorTitle";
		String dialogText = "SaveFlowTemplateVersionsErrorText";
		MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
	}
	
	/**
	 * Switches everything, the delete and restore buttons included.
	 * setCompEnabledWithoutDeleteButton leaves both of those buttons unchanged.
	 */
	protected void setComponentsEnabled(boolean enabled) {
		setCompEnabledWithoutDeleteButton(enabled);
		this.deleteVersionsButton.setEnabled(enabled);
		this.restoreVersionsButton.setEnabled(enabled);
	}
	
	public void setDeleteVersionsButtonEnabled(boolean enabled) {
		this.deleteVersionsButton.setEnabled(enabled);
	}
	
	public void setRestoreVersionsButtonEnabled(boolean enabled) {
		this.restoreVersionsButton.setEnabled(enabled);
	}

	protected void setCompEnabledWithoutDeleteButton(boolean enabled) {
		log.debug("enabled=" + enabled);
		this.flowTemplVersionsTable.setEnabled(enabled);
		this.flowTemplVersionsTable.getTableHeader().setEnabled(enabled);
		this.newVersionButton.setEnabled(enabled);
		// The dialog's OK button follows the same enabled state as the table.
		this.flowTemplVersionsDialog.getButtonOk().setEnabled(enabled);
	}
	
	/**
	 * Scans tableModel for the row stored under id 0 and returns null when none has id 0, e.g. for
	 * an empty table.
	 */
	public ExtendedWFVersion getCurrentWorkVersion() {
		log.debug("called");
		for (int i = 0; i < this.flowTemplVersionsTable.getRowCount(); i++) {
			final ExtendedWFVersion extVersion = (ExtendedWFVersion)tableModel.getValueAt(i, 1002);
			final WFVersion version = extVersion.version;
			if (version.getId() == 0)
				return extVersion;
		}
		return null;
	}
	
	public EloTable getFlowTemplateVersionsTable() {
		return flowTemplVersionsTable;
	}
	
	public FlowTemplVersionTableModel getTableModel() {
		return tableModel;
	}
	
	public EloSortTableModel<ExtendedWFVersion> getTableSortModel() {
		return sortModel;
	}

	private void setKeywordFields() {
		log.debug("called");
		FlowTemplVersionsDocumentListener flowTemplVersDocumentListener =
			new FlowTemplVersionsDocumentListener(workspace, flowTemplVersionsDialog, this);

		setVersionDescriptionTextField(flowTemplVersDocumentListener);
		setVersionCommentTextField(flowTemplVersDocumentListener);
	}
	
	private void setVersionDescriptionTextField(FlowTemplVersionsDocumentListener flowTemplVersDocumentListener) {
		log.debug("called");
		String versKeywordListName = "ELOSTDVER";
		final Keyword[] keywords = workspace.getConnectionInfo().getKeywordCache().getKeywords(versKeywordListName);
		// Needs the cache to return at least one keyword. Only keywords[0] becomes the tree root,
		// without its children, unlike the comment field below.
		KeywordTreeNode top = new KeywordTreeNode(keywords[0]);
		
		versionTextField = new KeywordTextField(workspace,
				new FilteringKeywordTreeModel(top), false, versKeywordListName, this.flowTemplVersionsDialog, null);
		
		TableColumn versionNrColumn = flowTemplVersionsTable.getColumnModel().getColumn(1);
		// The keyword field becomes the editor of column 1, so edits there pass through its
		// document and the listener added below.
		versionNrColumn.setCellEditor(new DefaultCellEditor(versionTextField));
		
		// listen to become "modified"
		versionTextField.getDocument().addDocumentListener(flowTemplVersDocumentListener);
	}
	
	private void setVersionCommentTextField(FlowTemplVersionsDocumentListener flowTemplVersDocumentListener) {
		log.debug("called");
		String commentKeywordListName = "ELOSTDCOM";
		final Keyword[] keywords = workspace.getConnectionInfo().getKeywordCache().getKeywords(commentKeywordListName);
		KeywordTreeNode top = new KeywordTreeNode(keywords[0]);

		// Adds each child of the first keyword under the root, giving the comment editor a filled
		// tree.
		for(Keyword child : keywords[0].getChildren())
			IxUtils.addKeyword(top, child);
		
		commentTextField = new KeywordTextField(workspace,
				new FilteringKeywordTreeModel(top), false, commentKeywordListName, this.flowTemplVersionsDialog, null);
		
		// Column 4 is the comment column named in createVersionsTable.
		TableColumn commentColumn = flowTemplVersionsTable.getColumnModel().getColumn(4);
		commentColumn.setCellEditor(new DefaultCellEditor(commentTextField));
		
		// listen to become "modified"
		commentTextField.getDocument().addDocumentListener(flowTemplVersDocumentListener);
	}

	public KeywordTextField getVersionDescrTextField() {
		return versionTextField;
	}
	
	public KeywordTextField getVersionCommentTextField() {
		return commentTextField;
	}

	public JButton getNewVersionButton() {
		return newVersionButton;
	}
	
	/**
	 * Switching templates reloads from the server, so unsaved edits and deletion marks of the
	 * previous template are discarded.
	 */
	public void setTemplate(WFDiagram template) throws RemoteException {
		log.debug("template=" + template);
		this.selTemplate = template;

		loadTemplateVersions();
		// A full data-changed event on the sort model makes JTable clear its selection, so the
		// work version is selected again afterwards.
		sortModel.fireTableDataChanged();
		selectWorkVersion();
		// Enables the table again in case it was disabled, so right-clicks open the menu.
		flowTemplVersionsTable.setEnabled(true);
	}
	
	/**
	 * Returns the live set, not a copy. Whatever callers add is what the next saveChanges offers
	 * for deletion.
	 */
	public HashSet<ExtendedWFVersion> getDeletionMarkers() {
		return markedForDeleteVersions;
	}
	
	public WFDiagram getSelectedTemplate() {
		return selTemplate;
	}
	
	/**
	 * Counts rows through the sort model, the same rows the table shows.
	 */
	protected int getVersionsCount() {
		return this.sortModel.getRowCount();
	}
	
	protected void clickNewVersionButton() {
		this.newVersionButton.doClick();
	}
	
	protected void clickDeleteVersionButton() {
		this.deleteVersionsButton.doClick();
	}
	
	/**
	 * True if a single row has exactly this description in column 1 and this comment in column 4,
	 * compared with equals.
	 */
	protected boolean containsVersion(String versionDescr, String versionComment) {
		log.debug("called");
		int rowCount = this.tableModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			String currVersDescr = (String)tableModel.getValueAt(i, 1);
			String currVersComment = (String)tableModel.getValueAt(i, 4);
			
			if ((currVersDescr.equals(versionDescr)) &&
				(currVersComment.equals(versionComment))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Date renderer that keeps the base class rendering except setColors. There, only the shared
	 * renderer's per-row foreground is applied, and isSelected and hasFocus are ignored.
	 */
	class VersionDateRenderer extends EloDateRenderer {
		private static final long serialVersionUID = -5304265957504808603L;
		FlowTemplVersionTableCellRenderer tableCellRenderer = null;
		
		public VersionDateRenderer(Workspace workspace, FlowTemplVersionTableCellRenderer tableCellRenderer) {
			super(workspace);
			this.tableCellRenderer = tableCellRenderer;
		}

		@Override
		public void setColors(Component renderer, JTable table, int row,
				int column, boolean isSelected, boolean hasFocus) {
			tableCellRenderer.updateForeground(renderer, table, row);
		}
	}
	
	/**
	 * Lets the base class set up its checkBox for the value, then replaces the foreground with the
	 * shared renderer's per-row color. It returns that checkBox rather than the result of the
	 * super call.
	 */
	class VersionBooleanRenderer extends BooleanTableCellRenderer {

		private static final long serialVersionUID = 3885560806021622575L;
		private FlowTemplVersionTableCellRenderer tableCellRenderer;
		
		public VersionBooleanRenderer(FlowTemplVersionTableCellRenderer tableCellRenderer) {
			this.tableCellRenderer = tableCellRenderer;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			tableCellRenderer.updateForeground(checkBox, table, row);
			return checkBox;
		}
	}
}
