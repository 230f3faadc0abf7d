package de.brivetor.client.workflow.editnodetemplatedialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.NodeEditorPanel;
import de.brivetor.ix.client.WFNode;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Node editor bound to a single template node, which reports its state in the template dialog
 * instead of the flow design dialog.
 */
public class NodeEditorPanelNodeTemplate extends NodeEditorPanel {

	private static final long serialVersionUID = -1434283207875041515L;

	private static Log log = LogFactory.getLog(NodeEditorPanelNodeTemplate.class);

	private final ResourceBundle indexDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private EditNodeTemplateDialog editNodeTemplDialog;

	private WFNode templateNode;

	public NodeEditorPanelNodeTemplate(FlowDesignDialog parentDialog, Workspace workspace, FlowPanel flowPanel,
			EditNodeTemplateDialog editNodeTemplDialog, WFNode templateNode) {
		super(parentDialog, workspace, flowPanel);
		this.editNodeTemplDialog = editNodeTemplDialog;
		this.templateNode = templateNode;
	}

	/**
	 * 
	 * Marks the component whose text is too long and shows the maximum length
	 * in the status of the dialog
	 * 
	 * @param component  The wanted component
	 * @param maxLength maximum character number for this component
	 */
	@Override
	public void disableFlowDesignDialog(JComponent component, int maxLength) {

		log.debug("maxLength=" + maxLength);

		// The field is marked and the dialog's status is set red, so the user sees which input is
		// too long and what its limit is.
		component.setBackground(ELOColors.unfinishedBackground);

		String dialogState = StringUtils.insertParameter(indexDlgText.getString("ToLong"), Integer.valueOf(maxLength));
		// setStatusAndOk presumably also blocks OK while the status is red.
		editNodeTemplDialog.setStatusAndOk(dialogState, StatusInterface.Status.RED);
	}

	/**
	 * 
	 * Enables the flow design dialog
	 */
	@Override
	public void enableFlowDesignDialog() {

		log.debug("called");
		
		// An empty status with NORMAL clears the earlier length warning.
		editNodeTemplDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
	}

	/**
	 * return workflow node for the detail tab
	 */
	@Override
	public WFNode getSelectedNode() {

		// Always returns the template node, whatever is selected in the flow panel.
		log.debug("called");

		return templateNode;
	}

	public boolean workflowIsChanged() {

		// Reports changes of the whole flow panel, not only of the template node.
		return flowPanel.isChanged();
	}
}
