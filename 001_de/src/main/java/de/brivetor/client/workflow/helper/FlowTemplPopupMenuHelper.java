/*
 * Builds the right-click menu for the flow template list and hooks it to that list.
 * createTemplListPopupMenu adds nine items in four groups split by separators; each item is made
 * the same way, from a label in the given ResourceBundle and an action built from the workspace
 * and the design dialog. It then adds a mouse listener to the list that shows the menu on a right
 * click and starts a rename on a left double click while the flow is being edited. Neither gesture
 * does anything while the dialog reports its department group dialog as open.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.WorkflowListPanel;
import de.brivetor.client.workflow.actions.ChangeWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.DeleteWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ExportWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ImportWorflowTemplateAction;
import de.brivetor.client.workflow.actions.NewFromTemplWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.NewWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.SaveAsPdfWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ShowAclDialogWorkflowTemplateAction;
import de.brivetor.client.workflow.actions.ShowVersDialogWorkflowTemplateAction;
import de.brivetor.ix.client.WFDiagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowTemplPopupMenuHelper
{
	private static Log log = LogFactory.getLog(FlowTemplPopupMenuHelper.class);
	
	/**
	 * These positions 0 to 8 follow the order in which createTemplListPopupMenu adds its nine
	 * items, counting only the items and not the separators between them.
	 */
	public static final int NEW_TEMPL_POS = 0;
	public static final int COPY_TEMPL_POS = 1;
	public static final int RENAME_TEMPL_POS = 2;
	public static final int VERSIONS_TEMPL_POS = 3;
	public static final int PERMIS_TEMPL_POS = 4;
	public static final int LOAD_TEMPL_POS = 5;
	public static final int SAVE_TEMPL_POS = 6;
	public static final int PDFOUTPUT_TEMPL_POS = 7;
	public static final int DELETE_TEMPL_POS = 8;
	
	///////////// Creates a popup menu for the templates list ////////////
	
	public static EloPopupMenu createTemplListPopupMenu(Workspace workspace,
	    FlowDesignDialog flowDesignDlg, WorkflowListPanel flowListPanel, ResourceBundle workflowText)
	{
		log.debug("Creating the popupmenu for the template list");
		// Each call builds a new menu and also adds one more mouse listener to the template list,
		// so calling it twice would leave two listeners, each showing its own menu.
		EloPopupMenu popupMenu = new EloPopupMenu();
	
		addNewFlowTemplItem(workspace, flowDesignDlg, popupMenu, workflowText);
		addNewFromTemplItem(workspace, flowDesignDlg, popupMenu, workflowText);
		addRenameTemplateItem(workspace, flowDesignDlg, popupMenu, workflowText);
		
		addMenuSeparator(popupMenu);
		
		addShowTemplVersionsItem(workspace, flowDesignDlg, popupMenu, workflowText);
		addShowAclDialogItem(workspace, flowDesignDlg, popupMenu, workflowText);
		
		addMenuSeparator(popupMenu);
		addImportFlowTemplItem(workspace, flowDesignDlg, popupMenu, flowListPanel, workflowText);
		addExportFlowTemplItem(workspace, flowDesignDlg, popupMenu, workflowText);
		addSaveTemplAsPdfItem(workspace, flowDesignDlg, popupMenu, workflowText);
		
		addMenuSeparator(popupMenu);
		addDeleteTemplItem(workspace, flowDesignDlg, popupMenu, workflowText);
		
		// The listener keeps a reference to this menu, so the items added above are the ones it
		// shows.
		activateFlowTemplListPopupMenu(workspace, flowDesignDlg, flowListPanel, popupMenu);
		
		return popupMenu;
	}
	
	private static void addNewFlowTemplItem(Workspace workspace,
	 FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		// getString throws a MissingResourceException if the key is not in the bundle, which stops
		// the whole menu from being built. setAction then copies the action's properties onto the
		// item, its text among them.
		JMenuItem newEmptyTemplItem = new JMenuItem(workflowText.getString("NewTemplate"));
		newEmptyTemplItem.setAction(new NewWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(newEmptyTemplItem);
	}
	
	private static void addNewFromTemplItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu,
	    ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem newTempFromTemplItem = new JMenuItem(workflowText.getString("NewTemplateFromTemplate"));
		newTempFromTemplItem.setAction(new NewFromTemplWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(newTempFromTemplItem);
	}
	
	private static void addRenameTemplateItem(Workspace workspace, FlowDesignDialog flowDesignDlg,
	   EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem changeTemplNameItem = new JMenuItem(workflowText.getString("ChangeTemplateName"));
		changeTemplNameItem.setAction(new ChangeWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(changeTemplNameItem);
	}
	
	/**
	 * Separators only group the items visually; the listener shows the whole menu as one.
	 */
	private static void addMenuSeparator(EloPopupMenu popupMenu)
	{
		log.debug("called");
		popupMenu.addSeparator();
	}
	
	private static void addShowTemplVersionsItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu,
    ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem templVersionsItem = new JMenuItem(workflowText.getString("TemplateVersions"));
		templVersionsItem.setAction(new ShowVersDialogWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(templVersionsItem);
	}
	
	private static void addShowAclDialogItem(Workspace workspace, FlowDesignDialog flowDesignDlg, EloPopupMenu popupMenu,
    ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem templPermisItem = new JMenuItem(workflowText.getString("AclPermissions"));
		templPermisItem.setAction(new ShowAclDialogWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(templPermisItem);
	}
	
	private static void addImportFlowTemplItem(Workspace workspace, FlowDesignDialog flowDesignDlg,
	  EloPopupMenu popupMenu, WorkflowListPanel flowListPanel, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem importTemplItem = new JMenuItem(workflowText.getString("ImportWorkflowTemplate"));
		importTemplItem.setAction(new ImportWorflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(importTemplItem);
	}
	
	private static void addExportFlowTemplItem(Workspace workspace, FlowDesignDialog flowDesignDlg,
	   EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem exportTemplItem = new JMenuItem(workflowText.getString("ExportWorkflowTemplate"));
		exportTemplItem.setAction(new ExportWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(exportTemplItem);
	}
	
	private static void addSaveTemplAsPdfItem(Workspace workspace, FlowDesignDialog flowDesignDlg,
	  EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem saveAsPdfItem = new JMenuItem(workflowText.getString("SaveAsPdfFile"));
		saveAsPdfItem.setAction(new SaveAsPdfWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(saveAsPdfItem);
	}
	
	private static void addDeleteTemplItem(Workspace workspace,FlowDesignDialog flowDesignDlg,
	  EloPopupMenu popupMenu, ResourceBundle workflowText)
	{
		log.debug("called");
		JMenuItem delTemplItem = new JMenuItem(workflowText.getString("DeleteTemplate"));
		delTemplItem.setAction(new DeleteWorkflowTemplateAction(workspace, flowDesignDlg));
		popupMenu.add(delTemplItem);
	}
	
	private static void activateFlowTemplListPopupMenu(final Workspace workspace, 
	   final FlowDesignDialog flowDesignDlg,WorkflowListPanel flowListPanel, 
	   final EloPopupMenu popupMenu)
	{
		log.debug("called");
		// The listener is added to this list, and the same list is passed to show, so the menu
		// opens at the click point relative to the list.
		final JList<WFDiagram> flowTemplatesList = flowListPanel.getFlowTemplateList();
		final FlowPanel flowPanel = flowDesignDlg.getFlowPanel();
		// mouseClicked fires only after a press and release at the same place, so a drag on the
		// list opens no menu.
		flowTemplatesList.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent event)
			{
				log.debug("called");
				int pressedButton = event.getButton();
				// BUTTON3 is the right mouse button.
				if (pressedButton == MouseEvent.BUTTON3 && !flowDesignDlg.isDepartmentGroupDialogOpened()) {
					// With none or one template selected, a right click moves the selection to the
					// row under the pointer so the menu acts on that row. With two or more
					// selected, the selection stays as it is, so the menu applies to all of them.
					// locationToIndex returns the nearest cell, so a click below the last of five
					// rows selects index 4.
					if (flowTemplatesList.getSelectedValuesList().size() <= 1) {
						// Focus moves to the list before the selection changes.
						flowTemplatesList.requestFocus();
						int indexToSelect = flowTemplatesList.locationToIndex(event.getPoint());
						flowTemplatesList.setSelectedIndex(indexToSelect);
					}
					// The menu is shown in both cases, whether the selection was just changed or
					// kept.
					popupMenu.show(flowTemplatesList, event.getX(), event.getY());
				}
				else if (pressedButton == MouseEvent.BUTTON1 && event.getClickCount() == 2 && flowPanel.getEditFlow() && 
					!flowDesignDlg.isDepartmentGroupDialogOpened()) { // rename the flow template only when edit the flow
					ChangeWorkflowTemplateAction changeFlowTemplAction = new ChangeWorkflowTemplateAction(workspace, flowDesignDlg);
					changeFlowTemplAction.renameFlowTemplate();
				}
			}
		});
	}	
}
