package de.brivetor.client.workflow.editnodetemplatedialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wraps the node editor for a template node and saves it back into the shared node templates
 * diagram.
 */
public class EditNodeTemplatePanel extends EloPanel {

	private static final long serialVersionUID = 3537380576772887896L;

	private static Log log = LogFactory.getLog(EditNodeTemplatePanel.class);

	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;

	private FlowDesignDialog flowDesignDialog;

	private EditNodeTemplateDialog editNodeTemplateDialog;

	private NodeEditorPanelNodeTemplate nodeEditorPanel;


    private WFNode templateNode;

	// layout
	private CellConstraints cc = new CellConstraints();

	/** object containing all nodetemplate data **/
	private WFDiagram nodeTemplatesDiagram;

	/**
	 * Constructor
	 * 
	 * @param workspace
	 * @param flowDesignDialog
	 * @param editNodeTemplateDialog
	 * @param templateNode
	 */
	public EditNodeTemplatePanel(Workspace workspace, FlowDesignDialog flowDesignDialog,
			EditNodeTemplateDialog editNodeTemplateDialog, WFNode templateNode) {

		super("5dlu, fill:pref:grow, 5dlu", "5dlu, fill:pref:grow, 5dlu");

		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		this.editNodeTemplateDialog = editNodeTemplateDialog;
		this.templateNode = templateNode;

		createComponents();
	}

	private void createComponents() {

		log.debug("called");

		// The dialog listens to key events of this panel.
		addKeyListener(editNodeTemplateDialog);

		try {
			nodeEditorPanel = new NodeEditorPanelNodeTemplate(flowDesignDialog, workspace, flowDesignDialog.getFlowPanel(),
					editNodeTemplateDialog, templateNode);
			add(nodeEditorPanel, cc.xy(2, 2));

			/** get diagram for node templates **/
			nodeTemplatesDiagram = NodeTemplatesHelper.getNodeTemplatesDiagram(workspace);

			/** Set the selected node in the node panel **/
			nodeEditorPanel.setNode(templateNode, nodeTemplatesDiagram);
		} catch (Exception exc) {

			log.warn("Exception while editing the node template: ", exc);
			MessageDialog.showException(workspace, exc, "EditNodeTemplateErrorTitel", "EditNodeTemplateErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * 
	 * Saves the template node if it or the workflow has been changed
	 * 
	 */
	protected void saveChangedNode() {

		log.debug("called");

		try {

			/** save all node detail changes **/
			boolean nodeChanged = nodeEditorPanel.storeDetail(templateNode, nodeTemplatesDiagram)
					|| nodeEditorPanel.workflowIsChanged();
			log.debug("nodeChanged=" + nodeChanged);

			if (nodeChanged) {
				saveChangedNodeInTemplatesDiagram();
			}
		} catch (Exception exc) {

			showErrorMessageAndUnlock(exc);
		}
	}

	private void showErrorMessageAndUnlock(Exception exc) {

		log.warn("Exception while saving the template node: ", exc);
		MessageDialog.showException(workspace, exc, "EditNodeTemplateErrorTitel", "EditNodeTemplateErrorText"); //$NON-NLS-1$ //$NON-NLS-2$
		// The lock is released at once on failure, and hiding the dialog later tries the unlock a
		// second time.
		unlockNodeTemplatesDiagram();
	}

	/**
	 * Unlocks the node templates diagram on db
	 */
	protected void unlockNodeTemplatesDiagram() {

		log.debug("called");

		if (nodeTemplatesDiagram != null) {

			try {
				NodeTemplatesHelper.unlockNodeTemplatesDiagram(workspace, nodeTemplatesDiagram);
			} catch (Exception ex) {

				log.warn("Error while unlocking the node templates diagram: ", ex);
			}
		}
	}

	/**
	 * Method to save the changes of the workflow node
	 * 
	 * @throws RemoteException
	 */
	private void saveChangedNodeInTemplatesDiagram() throws RemoteException {

		log.debug("called");

		WFNode oldNodes[] = nodeTemplatesDiagram.getNodes();

		/** search the changed node in the node templates diagram **/
		for (int i = 0; i < oldNodes.length; i++) {

			WFNode oldNode = oldNodes[i];

			/** node found **/
			if (oldNode.getId() == templateNode.getId()) {

				/** replace old node **/
				oldNodes[i] = templateNode;
			}
		}

		/** save diagram in database **/
		workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(nodeTemplatesDiagram, WFDiagramC.mbAll, LockC.YES);
		
		/** refresh node templates toolbar **/
		NodeTemplatesHelper.updateNodeTemplatesToolbar(workspace, flowDesignDialog, flowDesignDialog.getFlowPanel(), workflowText);
	}
}
