package de.brivetor.client.workflow.templateversiondialog.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.client.workflow.templateversiondialog.ExtendedWFVersion;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsPanel;
import de.brivetor.client.workflow.templateversiondialog.NewTemplateVersionDialog;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFVersion;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Action to add a new workflow template version.
 */
public class AddFlowTemplateVersionAction extends AbstractAction {

	private static final long serialVersionUID = 5553831198773576791L;

	private static Log log = LogFactory.getLog(AddFlowTemplateVersionAction.class);
	
	private final ResourceBundle workflowText = 
	    ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	
	private FlowDesignDialog flowDesignDialog;
	
	private FlowTemplVersionsPanel flowTemplVersionsPanel;

	public AddFlowTemplateVersionAction(Workspace workspace, 
			FlowDesignDialog flowDesignDialog, 
			FlowTemplVersionsPanel flowTemplVersionsPanel,
			boolean showTooltipText) {
		putValue(Action.NAME, workflowText.getString("TemplateVersionsDialogNewVersion"));
		if (showTooltipText) {
			putValue(Action.SHORT_DESCRIPTION, workflowText.getString("TemplateVersionsDialogNewVersionTooltip"));
		}
		putValue(Action.SMALL_ICON, 
				ImageCache.getImageIcon("iconNew", 24));
		putValue(Action.LARGE_ICON_KEY, 
				ImageCache.getImageIcon("iconNew", 16));
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		this.flowTemplVersionsPanel = flowTemplVersionsPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Create new template version ");
		
		createNewTemplateVersion();
	}
	
	private void createNewTemplateVersion() {
		log.debug("called");
		
		try {
			WFVersion newTemplVers = insertNewTemplateVersion();
			// Null means the user cancelled the dialog; a negative id means no version was stored,
			// so the table is left unchanged.
			if (newTemplVers != null && newTemplVers.getId() > -1) {
				updateVersionsTableAfterInsert(newTemplVers);
				// The row is added to the model first, so the search for the new id can find it.
				selectNewTemplateVersion(newTemplVers.getId());
				// Runs after the table update because it clears the new-version flag that
				// updateVersionsTableAfterInsert set.
				updateVersionsCount();
			}
		} catch (RemoteException exc) {
			showInsertTemplVersionErrorDialog(exc);
		}
	}
	
	private void updateVersionsTableAfterInsert(WFVersion newTmplVersion) throws RemoteException {
		log.debug("called");

		// ATTENTION: The flow data will result from the existing workflow!
		// Depending of the current workflow changed state, the dialog will 
		// be updated and the "New Version" button will be disabled or 
		// enabled, so double insert of workflow version will be prevented!
		flowDesignDialog.getFlowPanel().getFlow().setWorkflowChanged(false);
		
		// Set new version inserted flag. The outer workflow table will not
		// be updated, this will be done later...
		flowTemplVersionsPanel.setNewVersionInserted(true);
		
		// Add the inserted version int the internal data model in memory
		flowTemplVersionsPanel.getTableModel().addRow(new ExtendedWFVersion(newTmplVersion));
	}
	
	private void updateVersionsCount() throws RemoteException {
		log.debug("called");

		WFDiagram selTemplate = flowTemplVersionsPanel.getSelectedTemplate();

		// Now update the versions count inside the outer list
		flowDesignDialog.getFlowListPanel().updateVersionsCount(selTemplate.getId());
		
		// The new inserted flag will be reset, because workflow list table 
		// was already updated at this point
		flowTemplVersionsPanel.setNewVersionInserted(false);
		WorkflowHelper.updateDialogStateMessage(flowDesignDialog, selTemplate.getId());
	}

	private void selectNewTemplateVersion(int newTemplVersId) {
		log.debug("newTemplVersId=" + newTemplVersId);

		final EloTable flowTemplVersionsTable = flowTemplVersionsPanel.getFlowTemplateVersionsTable();
		// Rows are read through the sort model so the found index matches the visible row order
		// used by the selection model.
		for (int i = 0; i < flowTemplVersionsPanel.getTableSortModel().getRowCount(); i++) {
			// Column 1002 holds the version object itself
			ExtendedWFVersion extWfVersion = (ExtendedWFVersion) flowTemplVersionsPanel.getTableSortModel().getValueAt(i, 1002);
			WFVersion wfVersion = extWfVersion.version;
			
			if (wfVersion.getId() == newTemplVersId) {
				final int foundAt = i;
				// The selection is deferred to the event queue so it happens after the table has
				// processed the model change.
				SwingUtilities.invokeLater(() -> flowTemplVersionsTable.getSelectionModel().setSelectionInterval(foundAt, foundAt));
				
				// Show the workflow of the inserted version
				flowDesignDialog.getFlowPanel().getFlowViewPanel().repaint();
				break;
			}
		}
	}
	
	private void showInsertTemplVersionErrorDialog(Exception exc) {
		log.warn("Could not create new template version: ", exc);
		
		String dialogTitel = "NewFlowTemplateVersionErrorTitle";
		String dialogText = "NewFlowTemplateVersionErrorText";
	
		MessageDialog.showException(workspace, exc, dialogTitel, dialogText);
	}
	
	/****************************************************************************
	 * Inserting of new template version (diagram)
	 ****************************************************************************/
	
	/**
	 * Inserts a new diagram linked to the index's template.
	 * 
	 * @return The version of the created new template, null if action was
	 * canceled by the user
	 */
	private WFVersion insertNewTemplateVersion()
			throws RemoteException {
		log.debug("called");
		
		// Uses the selected row as the base for the next version number; with no row selected,
		// getSelectedRow returns -1.
		int selectedRow = flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRow();
		String selectedVersion = (String) flowTemplVersionsPanel.getTableSortModel().getValueAt(selectedRow, 1);
		
		String increasedVersion = VersionCommentHelper.increaseVersion(
				workspace, VersionInfo.VersionInfoType.NEW_WF_TEMPLATE, null, selectedVersion);
		String versDialogText = workflowText.getString("TemplateVersionDialogAddNewVersion");
		NewTemplateVersionDialog newTemplVersDialog = 
			new NewTemplateVersionDialog(workspace, versDialogText, increasedVersion);
		
		newTemplVersDialog.setVisible(true);
		
		if (!newTemplVersDialog.wasClosedByOK()) {
			// User canceled action
			return null;
		}
		
		WFVersion newTemplVers = checkinNewTemplateVersion(newTemplVersDialog);
		return newTemplVers;
	}
	
	/**
	 * Inserts a new diagram linked to the index/worfklow's template.
	 * 
	 * @param newTemplVersDialog The dialog with all necessary input data
	 * 
	 * @return The new created template version
	 */
	private WFVersion checkinNewTemplateVersion(
			NewTemplateVersionDialog newTemplVersDialog) throws RemoteException {
		log.debug("called");

		// The data will result from the existing workflow!
		WFDiagram newFlow = flowDesignDialog.getFlowPanel().getFlow().getWorkflow();
		
		// Set data for the new diagram/flow
		newFlow.getVersion().setId(-1); // new template version
		
		newFlow.getVersion().setVersion(newTemplVersDialog.getVersionDescript());
		newFlow.getVersion().setComment(newTemplVersDialog.getVersionComment());
		
		newFlow.getVersion().setUserId(workspace.getConnectionInfo().getActiveUserId());
		Date now = new Date();
		// The creation date is set on the client as an ISO string built from the current local
		// time.
		newFlow.getVersion().setCreateDateIso(DateUtil.isoFromDate(now));
		
		// New inserted workflow definitions must not be deleted
		newFlow.setDeleted(false);
		
		// Save all modifications on the diagram - entries are stored at backend
		int[] ids = workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(
				newFlow, WFDiagramC.mbAll, LockC.NO);
		
		// newTemplVersionId is at offset 1
		int newTemplVersionId = ids[1];
		newFlow.getVersion().setId(newTemplVersionId);
		log.debug("New template version id = " + newTemplVersionId);
		
		// A clone is needed, because the new WFDiagram will be assigned to the
		// other version from the templates, if the table data model will
		// be updated!
		WFVersion clone = new WFVersion(newFlow.getVersion());
		clone.setUserName(workspace.getConnectionInfo().getActiveUserName());
		// The id is set again on the clone so the returned version keeps the server id even if the
		// shared diagram's version changes later.
		clone.setId(newTemplVersionId);
		
		return clone;
	}

}
