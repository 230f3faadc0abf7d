/*
 * Provides the menu or toolbar action that opens the department group dialog for the current
 * selection in the workflow designer. When triggered, it passes the selected nodes and every node
 * in the flow view to DepartmentGroupHelper.getFilteredNodes. It warns if nothing usable comes
 * back; otherwise it opens a new DepartmentGroupDialog with one link per returned node. The
 * isEnabled method gates the action on the designer's edit mode, on whether a department group
 * dialog is already open, and on the kind of selection.
 */
package de.brivetor.client.workflow.departmentgroup.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.departmentgroup.DepartmentGroupDialog;
import de.brivetor.client.workflow.departmentgroup.helper.DepartmentGroupHelper;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DepartmentGroupDialogAction extends AbstractAction {

	private static final long serialVersionUID = -2084709022523882265L;

	private static Log log = LogFactory.getLog(DepartmentGroupDialogAction.class);

	private Workspace workspace;

	private FlowDesignDialog flowDesignDialog;

	private final ResourceBundle wfDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow"); //$NON-NLS-1$
	
	public DepartmentGroupDialogAction(Workspace workspace, FlowDesignDialog flowDesignDialog, boolean showIcon) {
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		// getString throws MissingResourceException if the key is absent from the Workflow bundle,
		// so a missing translation fails at construction time.
		putValue(NAME, wfDlgText.getString("DepartmentgroupTitle")); //$NON-NLS-1$
		
		if (showIcon) {
			putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconDepartmentGroup", 24));
			putValue(LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconDepartmentGroup", 16));
		}
	}

	/**
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		log.debug("Save the selected workflow node as a template");

		// Every node on the diagram is needed, not just the selection, because the helper adds all
		// nodes that share the selected nodes' department group.
		Collection<FlowDisplayItem> allItems = flowDesignDialog.getFlowPanel().getFlowViewPanel().getNodeMap().values();
		Collection<FlowDisplayItem> selectedItems = flowDesignDialog.getFlowPanel().getSelectedItems(); 
		// Only selected person nodes whose user is a group are considered. Example: if A
		// (department group 5) and B (none) are selected, the result holds A, B and every node of
		// group 5 from allItems.
		List<FlowDisplayItem> filteredNodes = DepartmentGroupHelper.getFilteredNodes(workspace, allItems, selectedItems);

		// A null result means the ungrouped nodes have different users, or the grouped nodes span
		// several groups and no ungrouped node was selected. An empty result means no selected
		// node is a group node.
		if (filteredNodes == null || filteredNodes.size() <= 0) {
			MessageDialog.showWarning(workspace, "DepartmentGroupNodeNotLinkableTitle", "DepartmentGroupNodeNotLinkableText"); 
		} else {
			// A new dialog is built on every invocation. The links are added before setVisible so
			// that the dialog opens already listing them.
			DepartmentGroupDialog departmentGrpDlg = new DepartmentGroupDialog(workspace, flowDesignDialog);
			if (filteredNodes.size() > 0) {
				for (int i = 0; i < filteredNodes.size(); i++) {
					departmentGrpDlg.addLink(filteredNodes.get(i));
				}	
			}
			departmentGrpDlg.setVisible(true);	
		}
	}

	/**
	 * 
	 * @see javax.swing.AbstractAction#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		
		if (flowDesignDialog != null && flowDesignDialog.getFlowPanel() != null) {

			ArrayList<FlowDisplayItem> selItems = flowDesignDialog.getFlowPanel().getSelectedItems();
			boolean editMode = flowDesignDialog.getFlowPanel().getEditFlow();

			// Department groups can only be edited while the flow is in edit mode.
			if (!editMode) {
				return false;
			} else if (flowDesignDialog.isDepartmentGroupDialogOpened()) {
				return false;
			} else if (selItems == null || selItems.size() == 0) {
				return false;
			} else if (selItems.size() == 1 && DepartmentGroupHelper.isGroupNode(selItems.get(0).getNode(), workspace) == false) {
				return false;
			} else if (flowDesignDialog.onlyStartNodeSelected() || flowDesignDialog.onlyEndNodeSelected()) {
				return false;
			}
		}

		// Reached when every check above passes, and also when there is no designer dialog or flow
		// panel.
		return true;
	}
}
