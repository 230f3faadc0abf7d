/*
 * Context menu for the versions table with three items added in a fixed order: add, delete and
 * restore version, each backed by an action built with the versions panel. updateMenuItems reads
 * the edit mode and the current table selection and enables each item by its position in
 * getSubElements. It reuses the selection listener's static helpers, so the menu follows the same
 * rules as the panel buttons. The position constants must match the order in which createMenuItems
 * adds the items.
 */
package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.templateversiondialog.actions.AddFlowTemplateVersionAction;
import de.brivetor.client.workflow.templateversiondialog.actions.DeleteFlowTemplVersionAction;
import de.brivetor.client.workflow.templateversiondialog.actions.RestoreFlowTemplVersionAction;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup menu for the flow template versions
 */
public class FlowTemplVersionPopupMenu extends EloPopupMenu {
	private static final long serialVersionUID = 5028130908386658162L;
	private static final Log log = LogFactory.getLog(FlowTemplVersionPopupMenu.class);

	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;
	private FlowTemplVersionsPanel flowTemplVersPanel;
	/**
	 * Indices into getSubElements(); they are valid only while the add order in createMenuItems
	 * stays add, delete, restore.
	 */
	private final int ADD_VERSION_POS = 0;
	private final int DELETE_VERSION_POS = 1;
	private final int RESTORE_VERSION_POS = 2;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 */
	public FlowTemplVersionPopupMenu(Workspace workspace, FlowDesignDialog flowDesignDlg,
			FlowTemplVersionsPanel flowTemplVersPanel) {
		super();

		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDlg;
		this.flowTemplVersPanel = flowTemplVersPanel;
		createMenuItems();
	}

	private void createMenuItems() {
		log.debug("called");
		// Add version
		JMenuItem addVersionItem = new JMenuItem();
		addVersionItem.setAction(new AddFlowTemplateVersionAction(workspace, flowDesignDialog, flowTemplVersPanel, false));
		add(addVersionItem);
		// Delete version
		JMenuItem delVersionItem = new JMenuItem();
		delVersionItem.setAction(new DeleteFlowTemplVersionAction(flowTemplVersPanel, false));
		add(delVersionItem);
		// Restore version
		JMenuItem restoreVersionItem = new JMenuItem();
		restoreVersionItem.setAction(new RestoreFlowTemplVersionAction(flowTemplVersPanel, false));
		add(restoreVersionItem);
	}

	/**
	 * Enable or disable the menu items depend on the row selection
	 */
	public void updateMenuItems() {
		log.debug("called");
		int[] selRows = flowTemplVersPanel.getFlowTemplateVersionsTable().getSelectedRows();
		boolean editFlow = flowDesignDialog.getFlowPanel().getEditFlow();

		// In read-only mode every item is disabled, including Add.
		if (!editFlow){
			setMenuItemsEnabled(false);
			return;
		}

		getSubElements()[ADD_VERSION_POS].getComponent().setEnabled(true);

		// With nothing selected only Delete and Restore are disabled; Add stays enabled.
		if (selRows.length == 0) {
			getSubElements()[DELETE_VERSION_POS].getComponent().setEnabled(false);
			getSubElements()[RESTORE_VERSION_POS].getComponent().setEnabled(false);
			return;
		}

		// Delete is blocked as soon as the work version is among the selected rows; for example,
		// selecting rows 1 and 3 when row 3 holds the work flag disables it.
		boolean enableDelete = !FlowTemplVersSelectionListener.isWorkVersionSelected(flowTemplVersPanel);
		getSubElements()[DELETE_VERSION_POS].getComponent().setEnabled(enableDelete);

		// Restore is enabled if at least one selected row has a deletion marker, even if other
		// selected rows have none.
		boolean enableRestore = FlowTemplVersSelectionListener.isDeletedVersionSelected(flowTemplVersPanel);
		getSubElements()[RESTORE_VERSION_POS].getComponent().setEnabled(enableRestore);
	}

	private void setMenuItemsEnabled(boolean enabled){
		log.debug("enabled="+enabled);
		for (MenuElement menuElem : getSubElements()) {
			menuElem.getComponent().setEnabled(enabled);
		}
	}
}
