package de.brivetor.client.workflow.templateversiondialog;

import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.WorkflowHelper;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFTypeC;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A dialog that allows to create/modify/delete the workflow template versions
 */
public class FlowTemplVersionsDialog extends ELODialog {
	private static final long serialVersionUID = -432261958801882255L;
	private static Log log = LogFactory.getLog(FlowTemplVersionsDialog.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private final ResourceBundle indexDialogText = ResourceBundle
			.getBundle("de.brivetor.client.translate.IndexDialog");
	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;
	private FlowTemplVersionsPanel flowTemplVersionsPanel;
	private EViewMessagePanel messagePanel;
	private WFDiagram selTemplate;
	private String tableConfig;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @throws RemoteException
	 */
	public FlowTemplVersionsDialog(Workspace workspace, FlowDesignDialog flowDesignDlg, WFDiagram selTemplate)
			throws RemoteException {
		// The dialog is non-modal, owned by the design dialog.
		super(flowDesignDlg, workspace, workspace.getConnectionInfo(), DialogSize.NORMAL, false);
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDlg;
		this.selTemplate = selTemplate;

		// The panel is built before updateEditMode, which reads the panel's table and buttons.
		initTemplVersDialog();
		updateEditMode();
	}

	/**
	 * Initializes this dialog
	 * 
	 * @throws RemoteException
	 */
	private void initTemplVersDialog() throws RemoteException {
		log.debug("called");
		updateDialogTitle();

		flowTemplVersionsPanel = new FlowTemplVersionsPanel(workspace, flowDesignDialog, this, selTemplate);
		setWorkPanel(flowTemplVersionsPanel);
	}

	/**
	 * Update the dialog title with the template version dialog text and the
	 * selected flow template name
	 */
	private void updateDialogTitle() {
		log.debug("called");
		String dialogTitle = workflowText.getString("TemplateVersionsDialogTitle");
		String templateName = "";
		// With no single template selected the title gets an empty name parameter.
		if (selTemplate != null)
			templateName = "\"" + selTemplate.getName() + "\"";
		setTitle(StringUtils.insertParameter(dialogTitle, templateName));
	}

	/**
	 * Updates the dialog for the new selected workflow template
	 * 
	 * @param template
	 * @throws RemoteException
	 */
	public void setTemplate(WFDiagram template) throws RemoteException {
		log.debug("template=" + template);
		// Updates the dialog title
		selTemplate = template;
		updateDialogTitle();
		// Updates the template versions panel
		flowTemplVersionsPanel.setTemplate(selTemplate);
		setWorkPanel(flowTemplVersionsPanel);
	}

	/**
	 * Update the dialog because multiple flow templates were selected.
	 * 
	 * @param count
	 */
	public void setMultipleTemplateSelection(int count) {
		log.debug("count=" + count);
		selTemplate = null;
		updateDialogTitle();

		if (messagePanel == null)
			messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
		messagePanel.showMultipleFlowTemplateSelection(count);
		setWorkPanel(messagePanel);
		// The versions panel stays the owner of the controls, so it is disabled even though the
		// message panel is shown instead.
		setComponentsEnabled(false);
		setStatus("", StatusInterface.Status.NORMAL);
	}

	/**
	 * Enables/disables the whole dialog
	 * 
	 * @param enabled
	 */
	public void setComponentsEnabled(boolean enabled) {
		log.debug("enabled="+enabled);
		flowTemplVersionsPanel.setComponentsEnabled(enabled);
	}

	/**
	 * Enables/disables the dialog components except the Delete version button
	 */
	public void setCompEnabledWithoutDeleteButton(boolean enabled) {
		log.debug("enabled="+enabled);
		flowTemplVersionsPanel.setCompEnabledWithoutDeleteButton(enabled);
	}

	@Override
	public void setVisible(boolean visible) {
		// The column config is loaded each time the dialog opens and written back to the options
		// each time it closes.
		if (visible) {
			loadTemplateVersionsTableConfig();
		}
		else {
			saveTemplateVersionsTableConfig();
		}

		super.setVisible(visible);
	}

	@Override
	public void hide(){
		// After closing, the designer is refreshed only when several versions were selected, since
		// a single selection already shows its version.
		super.hide();

		// Updates the flow templates in the workflow designer
		int selVersionsCount = this.flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRowCount();
		updateFlowDesignerPreview(selVersionsCount);
	}

	/**
	 * Loads and sets the template versions dialog table config from the options
	 */
	public void loadTemplateVersionsTableConfig() {
		log.debug("called");
		Options options = workspace.getConnectionInfo().getOptions();
		tableConfig = options.getString("EloJ.S.TableConfigFlowTemplateVersions");
		TableConfigHelper.setTableConfig(flowTemplVersionsPanel.getFlowTemplateVersionsTable(), tableConfig);
	}

	/**
	 * Saves the template versions dialog table config in the options
	 */
	public void saveTemplateVersionsTableConfig() {
		log.debug("called");
		tableConfig = TableConfigHelper.getTableConfig(flowTemplVersionsPanel.getFlowTemplateVersionsTable());
		log.debug("config [EloJ.S.TableConfigFlowTemplateVersions] : [" + tableConfig + "]");
		Options options = workspace.getConnectionInfo().getOptions();
		options.setString("EloJ.S.TableConfigFlowTemplateVersions", tableConfig);
	}

	/**
	 * Handles the action event of the OK and Cancel button
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);

		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			log.debug("Close dialog without saving");
			setVisible(false);
			break;
		case OK:
			log.debug("Close dialog and save changes");
			// The dialog stays open when saving fails.
			if (flowTemplVersionsPanel.saveChanges())
				setVisible(false);
			break;
		default:
			log.debug("nothing to do");
		}
	}

	/**
	 * Updates the flow template shown in the workflow designer.
	 * It happens only if more than one template version is selected
	 * @param selVersionsCount Number of selected template versions
	 */
	private void updateFlowDesignerPreview(int selVersionsCount){
		log.debug("selVersionsCount="+selVersionsCount);
		// One or no selected version leaves the designer as it is.
		if (selVersionsCount < 2)
			return;

		try {

			int selFlowTempl = this.flowDesignDialog.getFlowListPanel().getLastSelectedFlow().getId();
			WorkflowIO flowIO = new WorkflowIO(workspace);
			flowIO.read(selFlowTempl, WFTypeC.TEMPLATE, false);
			boolean result = this.flowDesignDialog.showFlow(flowIO,
					this.flowDesignDialog.getFlowPanel().getEditFlow());
			log.debug("updateResult=" + result);
			WorkflowHelper.updateDialogStateMessage(flowDesignDialog, selFlowTempl);
		} catch (Exception exc) {
			// No exception are being allerted 
			log.warn("Exception while updating the workflow designer preview: ", exc);
		}
	}

	@Override
	public String getHelpIDString() {
		return "FlowTemplVersionsDialog";
	}

	@Override
	public FlowTemplVersionsDialog.RemoteControl getRemoteControl() {
		return new RemoteControl();
	}

	/**
	 * Enables the buttons depend on the edit mode
	 */
	public void updateEditMode() {
		log.debug("called");
		boolean editModeEnabled = this.flowDesignDialog.getFlowPanel().getEditFlow();
		this.flowTemplVersionsPanel.getNewVersionButton().setEnabled(editModeEnabled);
		this.getButtonOk().setEnabled(editModeEnabled);

		if (!editModeEnabled)
			setStatus(indexDialogText.getString("ReadOnlyMode"), StatusInterface.Status.RED);
		else
			setStatus("", StatusInterface.Status.NORMAL);
		
		// Delete version button
		boolean isWorkversionSelected = FlowTemplVersSelectionListener.isWorkVersionSelected(this.flowTemplVersionsPanel);
		// Like the selection listener, Delete is enabled only in edit mode, when rows are selected
		// and none of them is the work version.
		boolean enableDeleteButton = editModeEnabled && (this.flowTemplVersionsPanel.getFlowTemplateVersionsTable().getSelectedRowCount() > 0) && !isWorkversionSelected;
		this.flowTemplVersionsPanel.setDeleteVersionsButtonEnabled(enableDeleteButton);
	}

	/**
	 * Lets outside callers query the panel and press its buttons without going through the UI.
	 */
	public class RemoteControl extends ELODialog.RemoteControl {
		public RemoteControl() {
			super();
		}

		public int getVersionsCount() {
			return flowTemplVersionsPanel.getVersionsCount();
		}

		public void clickNewVersionButton() {
			flowTemplVersionsPanel.clickNewVersionButton();
		}

		public void clickDeleteVersionButton() {
			flowTemplVersionsPanel.clickDeleteVersionButton();
		}

		public boolean containsVersion(String versionDescr, String versionComment) {
			return flowTemplVersionsPanel.containsVersion(versionDescr, versionComment);
		}
	}

}
