/*
 * Builds the right-click menu of the active flow list. It has eight items, each bound to an action
 * built from the workspace and the flow design dialog, plus two separators. A mouse listener on
 * the list's table then shows the menu. The order of the create calls fixes the item order. A
 * separate check decides whether a flow's archive entry can be read, and only an access-denied
 * failure counts as unreadable.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.actions.CopyActiveFlowsAction;
import de.brivetor.client.workflow.actions.DeleteWorkflowActiveFlowAction;
import de.brivetor.client.workflow.actions.FinishWorkflowActiveFlowAction;
import de.brivetor.client.workflow.actions.GotoActiveFlowAction;
import de.brivetor.client.workflow.actions.IndexDialogActiveFlowAction;
import de.brivetor.client.workflow.actions.SaveAsPdfWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.SetTimeExtensionActiveFlowAction;
import de.brivetor.client.workflow.actions.ShowSubworkflowsAction;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowOverviewPopupMenuHelper
{
	private static Log log = LogFactory.getLog(FlowOverviewPopupMenuHelper.class);

	/**
	 * The values 0 to 7 follow the order in which createFlowOverviewPopupMenu adds the menu items,
	 * counting items only and not the two separators.
	 */
	public static final int GOTO_ELEM_POS = 0;
	public static final int EDIT_INDEX_POS = 1;
	public static final int TIME_EXTENSION_POS = 2;
	public static final int SAVE_AS_PDF_POS = 3;
	public static final int COPY_TO_CLIPBOARD_POS = 4;
	public static final int SHOW_SUBFLOWS_POS = 5;
	public static final int END_FLOW_POS = 6;
	public static final int DELETE_FLOW_POS = 7;

	/**
	 * Creates a context menu for the active flow list.
	 * 
	 * @param workspace the workspace
	 * @param flowDesignDlg the flow design dialog
	 * @param flowListPanel the panel with the active flow list
	 * @param workflowText resource bundle for workflow texts
	 * @param commonText resource bundle for common texts
	 * @param indexDlgText resource bundle for common indexdialog texts
	 * @return the active flow popup menu
	 */
	public static EloPopupMenu createFlowOverviewPopupMenu(Workspace workspace, FlowDesignDialog flowDesignDlg, WorkflowListPanel flowListPanel, ResourceBundle workflowText, ResourceBundle commonText, ResourceBundle indexDlgText)
	{
		log.debug("called");
		EloPopupMenu popupMenu = new EloPopupMenu();
		// The order of these calls is the menu layout: goto, edit index, a separator added inside
		// createEditIndexMenuItem, four more items, a second separator, then finish and delete.
		createGotoElemMenuItem(workspace, flowDesignDlg, popupMenu, commonText);
		createEditIndexMenuItem(workspace, flowDesignDlg, popupMenu, indexDlgText);
		createTimeExtensionMenuItem(workspace, flowDesignDlg, popupMenu, workflowText);
		createSaveAsPdfMenuItem(workspace, flowDesignDlg, popupMenu, workflowText);
		createCopyToClipboardMenuItem(workspace, flowDesignDlg, popupMenu, commonText);
		createShowSubworkflowsItem(workspace, flowDesignDlg, popupMenu, workflowText);
		popupMenu.addSeparator();
		createFinishFlowMenuItem(workspace, flowDesignDlg, flowListPanel, popupMenu, workflowText);
		createDeleteFlowMenuItem(workspace, flowDesignDlg, popupMenu, workflowText);
		// The listener is registered after every item is added, so the menu is complete before it
		// can first be shown. Each call adds one more listener to the same table.
		activateFlowOverviewPopupMenu(workspace, flowDesignDlg, flowListPanel, popupMenu);

		return popupMenu;
	}

	private static void createGotoElemMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle commonText)
	{
		log.debug("called");
		JMenuItem gotoElemMenuItem = new JMenuItem(commonText.getString("GotoButtonLabel"));
		// setAction takes the item's properties from the action and routes clicks to it, so the
		// action decides what the item does. The bundle text is given in the constructor before
		// that.
		gotoElemMenuItem.setAction(new GotoActiveFlowAction(workspace, flowDesignDlg));
		popupMenu.add(gotoElemMenuItem);
	}

	private static void createEditIndexMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle indexDialogText)
	{
		log.debug("called");
		JMenuItem editIndexMenuItem = new JMenuItem(indexDialogText.getString("DialogTitleIndex"));
		editIndexMenuItem.setAction(new IndexDialogActiveFlowAction(workspace, flowDesignDlg));
		popupMenu.add(editIndexMenuItem);
		// This separator belongs to the edit-index step, so moving that call also moves the
		// separator.
		popupMenu.addSeparator();
	}

	private static void createFinishFlowMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, WorkflowListPanel flowListPanel, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem finishFlowMenuItem = new JMenuItem(workflowText.getString("FinishWorkflow"));
		finishFlowMenuItem.setAction(new FinishWorkflowActiveFlowAction(workspace, flowDesignDlg, true));
		popupMenu.add(finishFlowMenuItem);
	}

	private static void createDeleteFlowMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem deleteFlowMenuItem = new JMenuItem(workflowText.getString("DeleteActiveFlow"));
		deleteFlowMenuItem.setAction(new DeleteWorkflowActiveFlowAction(workspace, flowDesignDlg));
		popupMenu.add(deleteFlowMenuItem);
	}

	private static void createTimeExtensionMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem timeExtensionMenuItem = new JMenuItem(workflowText.getString("TimeExtension"));
		timeExtensionMenuItem.setAction(new SetTimeExtensionActiveFlowAction(workspace, flowDesignDlg));
		popupMenu.add(timeExtensionMenuItem);
	}

	private static void createSaveAsPdfMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem saveAsPdfMenuItem = new JMenuItem(workflowText.getString("SaveAsPdfFile"));
		saveAsPdfMenuItem.setAction(new SaveAsPdfWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(saveAsPdfMenuItem);
	}

	private static void createCopyToClipboardMenuItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle commonText)
	{
		log.debug("called");
		JMenuItem copyToClipboardMenuItem = new JMenuItem(commonText.getString("CopyToSystemClipboard"));
		copyToClipboardMenuItem.setAction(new CopyActiveFlowsAction(workspace, flowDesignDlg));
		popupMenu.add(copyToClipboardMenuItem);
	}

	private static void createShowSubworkflowsItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem showSubworkflowMenuItem = new JMenuItem(workflowText.getString("ShowSubworkflows"));
		showSubworkflowMenuItem.setAction(new ShowSubworkflowsAction(workspace, flowDesignDlg));
		popupMenu.add(showSubworkflowMenuItem);
	}

	private static void activateFlowOverviewPopupMenu(Workspace workspace, FlowDesignDialog flowDesignDlg, WorkflowListPanel flowListPanel, EloPopupMenu popupMenu)
	{
		log.debug("called");
		EloTable activeFlowsTable = flowListPanel.getActiveFlowsTable();
		// The anonymous listener keeps references to flowDesignDlg and popupMenu, so this menu
		// stays tied to this dialog for as long as the listener is on the table.
		activeFlowsTable.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent event)
			{
				// Only BUTTON3, the right button in the usual setup, opens the menu; other clicks
				// fall through. The menu opens at the click point, given in the table's own
				// coordinates.
				if (event.getButton() == MouseEvent.BUTTON3) {
					// The access value of the shown flow's workflow is logged only when exactly
					// one flow is selected and the flow panel holds a flow with a workflow;
					// otherwise "-1" is logged. Logging does not affect whether the menu opens.
					log.debug(flowDesignDlg.getSelectionCount() == 1 && flowDesignDlg.getFlowPanel().getFlow() != null && flowDesignDlg.getFlowPanel().getFlow().getWorkflow() != null
						? flowDesignDlg.getFlowPanel().getFlow().getWorkflow().getAccess()
						: "-1");
					popupMenu.show(activeFlowsTable, event.getX(), event.getY());
				}
			}
		});
	}

	/**
	 * Starts from true and only an AccessDeniedException turns the result to false; the EditInfo
	 * is read just for logging. For example, a successful read gives true, any other exception
	 * also gives true, and access denied gives false.
	 */
	public static boolean canReadArchiveElement(Workspace workspace, WFDiagram selectedFlow)
	{
		log.debug("called");
		// selectedFlow must not be null, because getObjId is called outside the try block.
		String objId = selectedFlow.getObjId();
		EditInfo editInfo;
		boolean canReadElement = true;
		try {
			editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false, false);
			log.debug("EditInfo: " + editInfo);
		} catch (Exception exc) {
			log.debug("Exception while reading the editInfo for object: " + objId);
			// Other exception types leave canReadElement at true, so a read that failed for
			// another reason still reports the element as readable.
			if (exc instanceof AccessDeniedException)
				canReadElement = false;
		}
		return canReadElement;
	}
}
