package de.brivetor.client.workflow.helper;

import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.ix.client.WFDiagram;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowSelectionHelper
{
	private static Log log = LogFactory.getLog(FlowSelectionHelper.class);
	
	/**
	 * Handles a multiple selection with 2 and more active flows. Informs the user
	 * about the multiple selection unless no view is selected.
	 */
	public static void handleMultipleSelectionActiveFlows(Workspace workspace, FlowDesignDialog flowDesignDialog, 
		WorkflowListPanel flowListPanel)
	{
		log.debug("called");
		EloTable activeFlowsTable = flowListPanel.getActiveFlowsTable();
		int selRowCount = activeFlowsTable.getSelectedRowCount();
		// Fewer than two selected rows is not a multiple selection, so nothing is closed or reset.
		if (selRowCount < 2)
			return;
		// Closing may be refused (for example unsaved changes kept); in that case the previous
		// single selection is restored instead.
		boolean result = flowDesignDialog.getFlowPanel().close(true, true, false);
		if (!result) {
			// The previous flow becomes the last selected one before reselecting it, so the list
			// and the stored state agree again.
			flowListPanel.setLastSelectedActiveFlow(flowListPanel.getPreviousSelectedActiveFlow());
			flowListPanel.selectActiveWorkflow(flowListPanel.getLastSelectedActiveFlow());
			return;
		}
		
		// Only reached after a successful close; selection state is reset so no single flow counts
		// as open.
		flowDesignDialog.getFlowPanel().clear(); // the diagram is closed, it should be cleared
		flowListPanel.setPreviousSelectedActiveFlow(null);
		flowListPanel.setLastSelectedActiveFlow(null);
		flowDesignDialog.getButtonThree().setEnabled(false);
		
		// activate button four only in the case when the active flows are shown
		if (flowDesignDialog.getFlowOptionsPanel().getActiveFlowsButton().isSelected())
			flowDesignDialog.getButtonFour().setEnabled(true);

		// shows a multiple selection message if a view is selected
		if (!flowDesignDialog.getFlowOptionsPanel().isNoViewSelected()) {
			EViewMessagePanel messagePanel = flowListPanel.getMessagePanel();
			// The panel from the list is replaced by a fresh one, so the fetched value is not
			// used.
			messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
			messagePanel.showMultipleFlowSelection(selRowCount); // multiple selection message
			flowDesignDialog.showMessagePanel(messagePanel);
		}
	}
	
	/**
	 * Handles multiple selection of flow templates or flow template versions.
	 * Shows the multiple selection message if the flow panel could be closed.
	 */
	public static boolean handleMultipleSelectionFlowTemplates(Workspace workspace, FlowDesignDialog flowDesignDialog, 
		int selElemCount, boolean isMultipleVersionsSelection)
	{
		log.debug("selElemCount=" + selElemCount);
		boolean result = flowDesignDialog.getFlowPanel().close(true, true, false);
		// The restore assumes a previously selected template exists; a null flow would fail at
		// getId below.
		if (!result) { // restore the old selection
			WorkflowListPanel flowListPanel = flowDesignDialog.getFlowListPanel();
			flowListPanel.setLastSelectedFlow(flowListPanel.getPreviousSelectedFlow());
			flowListPanel.selectTemplate(flowListPanel.getLastSelectedFlow());
			WFDiagram flow = flowListPanel.getLastSelectedFlow();
			int id = flow.getId();
			// number of versions of the last selected flow template
			int versCount = flowListPanel.getTemplateVersionsCount(id);
			// The buttons panel may be absent, so the version count is only shown when it exists.
			if (flowListPanel.getFlowTemplButtonsPanel() != null)
				flowListPanel.getFlowTemplButtonsPanel().updateVersButtonText(versCount);
			return false;
		}
		
		// multiple selection message
		EViewMessagePanel messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
		// The same count is worded either as versions of one template or as separate templates.
		if (isMultipleVersionsSelection)
			messagePanel.showMultipleVersionSelection(selElemCount);
		else 
			messagePanel.showMultipleFlowTemplateSelection(selElemCount);
		flowDesignDialog.showMessagePanel(messagePanel);
		return true;
	}
}
