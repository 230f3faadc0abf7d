package de.brivetor.client.workflow.actions;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.helper.NodeTemplatesHelper;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeMatrix;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Deletes one node template from the server-side template diagram, renumbers the rest, rebuilds a
 * simple chain of links and checks the diagram back in.
 */
public class DeleteNodeTemplateAction extends AbstractAction {

	private static final long serialVersionUID = 6406302852736054459L;

	private static Log log = LogFactory.getLog(DeleteNodeTemplateAction.class);

	private final ResourceBundle workflowText = ResourceBundle
			.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDialog;
	private FlowPanel flowPanel;

	private WFNode nodeForDelete;

	public DeleteNodeTemplateAction(Workspace workspace, FlowDesignDialog flowDesignDialog,
			FlowPanel flowPanel, WFNode nodeForDelete) {
		putValue(Action.NAME, workflowText.getString("DeleteNodeTemplate"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));
		this.workspace = workspace;
		this.flowDesignDialog = flowDesignDialog;
		this.flowPanel = flowPanel;

		this.nodeForDelete = nodeForDelete;
	}

	public void actionPerformed(ActionEvent e) {
		log.debug("called");

		// Begin the script
		boolean skip = workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogDeleteNodeTemplateStart, false);
		if (skip)
			return;

		deleteSelectedNodeTemplate();

		// End the script
		workspace.getScripting().callEventScript(
				DialogScriptEvent.eloFlowDialogDeleteNodeTemplateEnd, false);
	}

	private void deleteSelectedNodeTemplate() {
		log.debug("called");

		try {
			// Delete the node from the node templates diagram
			boolean deleteResult = deleteNodeFromTemplateDiagram();

			// Update the toolbar when the template node was deleted
			if (deleteResult == true)
				updateNodeTemplatesToolbar();
		} catch (Exception exc) {
			log.warn("Exception while deleting the node template from the toolbar: ", exc);
			MessageDialog.showException(workspace, exc, "DeleteNodeTemplateErrorTitel",
					"DeleteNodeTemplateErrorText");
		}
	}

	private boolean deleteNodeFromTemplateDiagram() throws RemoteException {
		log.debug("called");

		// Read the current built node templates diagram from the server
		WFDiagram nodeTemplatesDiagramm = NodeTemplatesHelper.getNodeTemplatesDiagram(workspace);

		// Read all nodes from the current built node templates diagram from the
		// server
		WFNode[] oldTemplateNodes = nodeTemplatesDiagramm.getNodes();

		// Returns false without changes when the diagram has no nodes or only one, so the last
		// remaining template is never deleted.
		if (oldTemplateNodes == null || oldTemplateNodes.length == 1) {
			return false;
		}

		// get the delete node id
		int nodeIdForDelete = nodeForDelete.getId();

		// Create a new node array
		WFNode[] newTemplateNodes = new WFNode[oldTemplateNodes.length - 1];

		// Copy all nodes until the nodeForDelete from the
		// oldTemplateNodes array in the newTemplateNodes
		for (int i = 0; i < nodeIdForDelete; i++) {
			newTemplateNodes[i] = oldTemplateNodes[i];
		}

		// Update the nodes id and y position after the index of the
		// nodeForDelete id
		updateNodesAfterDeleteIndex(nodeIdForDelete, oldTemplateNodes, newTemplateNodes);
		nodeTemplatesDiagramm.setNodes(newTemplateNodes);

		// Recalculate and set the node associations
		updateAssociationsAfterDelete(nodeTemplatesDiagramm, nodeForDelete.getId());

		// Checkin the node templates diagram on the server with the
		// new nodes
		workspace.getConnectionInfo().getIx().checkinWorkflowTemplate(nodeTemplatesDiagramm,
				WFDiagramC.mbAll, LockC.YES);

		return true;
	}

	/**
	 * Shifts every node after the deleted one down by one id and up by 100 in y. For example, with
	 * 4 nodes and id 1 deleted, old nodes 2 and 3 become ids 1 and 2 and move 100 up.
	 */
	private static void updateNodesAfterDeleteIndex(int nodeIdForDelete, WFNode[] oldTemplateNodes,
			WFNode[] newTemplateNodes) {
		log.debug("nodeIdForDelete=" + nodeIdForDelete);

		for (int i = nodeIdForDelete + 1; i < oldTemplateNodes.length; i++) {
			WFNode oldTemplateNode = oldTemplateNodes[i];
			oldTemplateNode.setId(i - 1);
			oldTemplateNode.setPosY(oldTemplateNode.getPosY() - 100);
			newTemplateNodes[i - 1] = oldTemplateNode;
		}
	}

	/**
	 * The old associations are discarded and replaced by a fresh linear chain over the remaining
	 * nodes. A null matrix or node list leaves everything unchanged.
	 */
	private static void updateAssociationsAfterDelete(WFDiagram flowDiagram, int nodeForDelete) {
		log.debug("called");

		WFNodeMatrix nodeMatrix = flowDiagram.getMatrix();
		if (nodeMatrix == null) {
			log.debug("nodeMatrix is null");
			return;
		}

		WFNode[] newNodes = flowDiagram.getNodes();
		if (newNodes == null) {
			log.debug("newNodes is null");
			return;
		}

		WFNodeAssoc[] newNodeAssocArray = getNewNodeAssociations(newNodes);

		// Set the new nodeAssocArray in the WFNodeMatrix
		nodeMatrix.setAssocs(newNodeAssocArray);
	}

	/**
	 * Builds links 0 to 1, 1 to 2 and so on. With 3 nodes this gives two associations, and a
	 * single node gives null rather than an empty array.
	 */
	private static WFNodeAssoc[] getNewNodeAssociations(WFNode[] newNodes) {
		log.debug("called");

		int newNodesLength = newNodes.length;
		Vector<WFNodeAssoc> newNodeAssoc = new Vector<WFNodeAssoc>();

		if (newNodesLength == 1)
			return null;

		for (int i = 0; i < newNodesLength; i++) {
			int nextNodeId = (i + 1);
			if (nextNodeId < newNodesLength) {
				WFNodeAssoc currNodeAssoc = new WFNodeAssoc();
				currNodeAssoc.setNodeFrom(i);
				currNodeAssoc.setNodeTo(nextNodeId);
				newNodeAssoc.add(currNodeAssoc);
			}
		}
		return newNodeAssoc.toArray(new WFNodeAssoc[newNodeAssoc.size()]);
	}

	/**
	 * The toolbar is rebuilt from the node templates read after the delete, and the start node of
	 * type 1 is never offered there.
	 */
	private void updateNodeTemplatesToolbar() throws RemoteException {
		log.debug("called");

		// Read all node templates from the node templates diagram
		WFNode[] currentTemplNodes = NodeTemplatesHelper.getNodesFromTemplateDiagram(workspace);

		if (currentTemplNodes != null && currentTemplNodes.length > 0) {
			Vector<WFNode> newTemplNodesVector = new Vector<WFNode>();

			// Create a new node template vector without the start node template
			for (int i = 0; i < currentTemplNodes.length; i++) {
				WFNode currTemplateNode = currentTemplNodes[i];
				if (currTemplateNode.getType() != 1) {
					newTemplNodesVector.add(currTemplateNode);
				}
			}

			// update the toolbar in the flow panel
			NodeTemplatesHelper.updateToolbarInFlowPanel(workspace, flowDesignDialog, flowPanel,
					newTemplNodesVector, workflowText);
		}
	}

}
