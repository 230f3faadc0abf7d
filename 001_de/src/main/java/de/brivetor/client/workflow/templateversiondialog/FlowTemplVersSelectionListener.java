/*
 * Reacts to selection changes in the template versions table. It waits for the selection to
 * settle, then acts on how many rows are selected: with none it disables Delete, with one it loads
 * that version into the flow designer, and with several it passes the selection to
 * FlowSelectionHelper. In every case it then sets the Restore button from the panel's deletion
 * markers and the edit mode. The startup flag stops a version from loading on the first settled
 * event, and again on the event caused when a failed load puts the selection back on the previous
 * row. Two static helpers check the selected rows, one for the work-version flag in column 0 and
 * one for deletion markers via index 1002, and the popup menu and the dialog reuse them.
 */
package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.FlowSelectionHelper;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.WFVersion;

import java.rmi.RemoteException;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Listens to the selection in the flow template versions table
 */
public class FlowTemplVersSelectionListener implements ListSelectionListener {
	private static Log log = LogFactory.getLog(FlowTemplVersSelectionListener.class);
	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	private FlowTemplVersionsPanel flowTemplVersionsPanel;
	/**
	 * While true, a single selection does not load a version; every completed valueChanged clears
	 * it, and it is set again just before a failed load reverts the selection.
	 */
	private boolean startup = true;

	/**
	 * Constructor
	 */
	public FlowTemplVersSelectionListener(Workspace workspace, FlowDesignDialog flowDesignDialog,
			FlowTemplVersionsPanel flowTemplVersionsPanel) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDialog;
		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	@Override
	public void valueChanged(ListSelectionEvent listSelectionEvent) {
		log.debug("called");

		// Intermediate events while the user is still dragging are skipped, so a version is loaded
		// once per finished selection.
		if (listSelectionEvent.getValueIsAdjusting()) {
			log.debug("value is adjusting, execution will be aborted");
			return;
		}

		int selCount = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRowCount();
		if (selCount == 0)
			flowTemplVersionsPanel.setDeleteVersionsButtonEnabled(false);
		if (selCount == 1)
			handleSingleTableSelection(listSelectionEvent);
		if (selCount > 1)
			handleMultipleSelection(selCount);
		// Restore is set after the branches because it applies to any selection count; with no
		// rows selected isDeletedVersionSelected returns false, so Restore is disabled.
		flowTemplVersionsPanel.setRestoreVersionsButtonEnabled(
				isDeletedVersionSelected(flowTemplVersionsPanel)
				&& flowDesignDlg.getFlowPanel().getEditFlow());

		startup = false;
	}

	private void handleSingleTableSelection(ListSelectionEvent listSelectionEvent) {
		log.debug("called");
		int firstChangedIndex = listSelectionEvent.getFirstIndex();
		int lastChangedIndex = listSelectionEvent.getLastIndex();
		int selRow = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRow();
		// The event's first and last index span the rows whose selection changed; the end that is
		// not the current row is taken as the previous selection. For example, moving from row 2
		// to row 5 gives first=2, last=5 and selRow=5, so previousSelRow=2.
		int previousSelRow = (firstChangedIndex == selRow) ? lastChangedIndex : firstChangedIndex;
		// disable the delete button if the selection is on the working version
		boolean workVersionSelected = (boolean) flowTemplVersionsPanel.getTableSortModel().getValueAt(selRow, 0); // FlowTemplateVersionTableModel
																													// workVersion

		flowTemplVersionsPanel.setDeleteVersionsButtonEnabled(
				!workVersionSelected && flowDesignDlg.getFlowPanel().getEditFlow());

		showSelectedVersionInFlowDesigner(previousSelRow);
	}

	private void showSelectedVersionInFlowDesigner(int previousSelRow) {
		log.debug("previousSelRow=" + previousSelRow);
		if (!startup) {
			boolean result = false;

			// While a newly inserted version is pending, nothing is loaded, so result stays false
			// and the selection is put back on previousSelRow.
			if (!flowTemplVersionsPanel.getNewVersionInserted())
				result = showSelectedVersion();

			if (result) {
				int selFlowTempl = flowDesignDlg.getFlowListPanel().getLastSelectedFlow().getId();
				WorkflowHelper.updateDialogStateMessage(flowDesignDlg, selFlowTempl);
			} else {
				// Setting startup before changing the selection makes the event that
				// setSelectionInterval raises skip loading, so a failing load does not start
				// another load attempt; that event's valueChanged clears startup again.
				startup = true;
				flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectionModel().setSelectionInterval(
						previousSelRow, previousSelRow);
			}
		}
	}

	private void handleMultipleSelection(int selectionCount) {
		log.debug("selectionCount=" + selectionCount);
		// The designer shows no single version here, so only the Delete state and the status
		// message are refreshed.
		FlowSelectionHelper.handleMultipleSelectionFlowTemplates(workspace, flowDesignDlg, selectionCount, true);
		flowTemplVersionsPanel.setDeleteVersionsButtonEnabled(
				!isWorkVersionSelected(flowTemplVersionsPanel) && flowDesignDlg.getFlowPanel().getEditFlow());

		int selFlowTempl = flowDesignDlg.getFlowListPanel().getLastSelectedFlow().getId();
		WorkflowHelper.updateDialogStateMessage(flowDesignDlg, selFlowTempl);
	}

	/**
	 * Returns true as soon as any selected row carries the work-version flag; with no selection it
	 * returns false. Row indices are the table's selected rows, read through the sort model.
	 */
	static boolean isWorkVersionSelected(FlowTemplVersionsPanel flowTemplVersionsPanel) {
		boolean isSelected = false;
		log.debug("called");

		int[] selRows = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRows();
		for (int row : selRows) {
			Object workVersionVal = flowTemplVersionsPanel.getTableSortModel().getValueAt(row, 0); // FlowTemplateVersionTableModel
																													// workVersion
			if ((boolean) workVersionVal) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	static boolean isDeletedVersionSelected(FlowTemplVersionsPanel flowTemplVersionsPanel) {
		boolean isSelected = false;
		log.debug("called");

		int[] selRows = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRows();
		for (int row : selRows) {
			// Index 1002 is not a visible column; the table model returns the whole
			// ExtendedWFVersion for it, which is then looked up in the deletion markers.
			ExtendedWFVersion extWfVersion = (ExtendedWFVersion) flowTemplVersionsPanel.getTableSortModel().getValueAt(row, 1002);
			if (flowTemplVersionsPanel.getDeletionMarkers().contains(extWfVersion)) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}

	/**
	 * Reads the selected version of the panel's template and returns showFlow's result. If the
	 * designer already shows the same template id and version id, it returns true without
	 * reloading. A RemoteException shows an error dialog and yields false.
	 */
	private boolean showSelectedVersion() {
		log.debug("called");
		int selVersId = getSelectedVesionId();
		boolean showResult = false;

		try {
			// Loads and show the selected flow version
			WorkflowIO flow = new WorkflowIO(workspace);
			int flowId = flowTemplVersionsPanel.getSelectedTemplate().getId();
						
			flow.readTemplateVersion(flowId, selVersId, false);
			
			WorkflowIO currentShownFlow = flowDesignDlg.getFlowPanel().getFlow();
			if (currentShownFlow != null){
				int currentShownVersion = currentShownFlow.getWorkflow().getVersion().getId();
				int currentShownId = currentShownFlow.getWorkflow().getId();
				
				// Reselecting the version already on display leaves the designer as it is.
				if (flowId == currentShownId && selVersId == currentShownVersion)
					return true;
			}
			
			if (flowTemplVersionsPanel.getNewVersionInserted())
				showResult = flowDesignDlg.showFlow(flow, false);
			else
				showResult = flowDesignDlg.showFlow(flow, true);
		} catch (RemoteException exc) {
			allertShowTemplateVersionsError(exc);
		}
		return showResult;
	}

	private int getSelectedVesionId() {
		log.debug("called");
		int selVersId;
		// get the selected version id
		int selTableRow = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRow();
		// ExtendedWFVersion
		ExtendedWFVersion extWFVersion = (ExtendedWFVersion) flowTemplVersionsPanel.getTableSortModel().getValueAt(selTableRow, 1002);
		// The id comes from the row object, not from a visible column, so it does not depend on
		// which columns are shown or in what order.
		WFVersion selWfVersion = extWFVersion.version;
		selVersId = selWfVersion.getId();
		return selVersId;
	}

	private void allertShowTemplateVersionsError(Exception exc) {
		log.warn("Could not show the selected workflow template: ", exc);
		String dialogTitel = "ShowSelectedFlowTemplateVersionErrorTitle";
		String dialogText = "ShowSelectedFlowTemplateVersionErrorText";
		MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
	}
}
