/*
 * Pastes the nodes held in FlowSelectionBuffer into the workflow shown in the design dialog.
 * copyCurrSelectionFromBuffer fires a start script event that can cancel the paste. If the
 * buffered flow id equals the shown flow's id, it copies the nodes and re-creates the associations
 * it finds in the current matrix between selected nodes; otherwise it copies the nodes and the
 * associations stored in the buffer. Both paths run duplicateNodes first, which fills an old-id to
 * new-id map that addNewNodeAssociation then uses to rewire edges. The flowPanel and flowViewPanel
 * fields are set at the start of each paste and read by duplicateNodes, so one of the public copy
 * methods must run before it.
 */
package de.brivetor.client.workflow.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.WorkflowIO;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.client.workflow.FlowDesignDialog;
import de.brivetor.client.workflow.FlowPanel;
import de.brivetor.client.workflow.FlowViewPanel;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.client.workflow.guiutils.FlowSelectionBuffer;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;
import de.brivetor.ix.client.WFNodeMatrix;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PasteCurrentSelectionAction extends AbstractAction {

	private static final long serialVersionUID = 2629279270311998959L;

	private static Log log = LogFactory.getLog(PasteCurrentSelectionAction.class);
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");

	private Workspace workspace;
	private FlowDesignDialog flowDesignDlg;
	/**
	 * Null until the first paste; refreshed on each call to a public copy method.
	 */
	private FlowPanel flowPanel;
	private FlowViewPanel flowViewPanel;

	public PasteCurrentSelectionAction(Workspace workspace, FlowDesignDialog flowDesignDlg) {
		this.workspace = workspace;
		this.flowDesignDlg = flowDesignDlg;
		putValue(AbstractAction.NAME, workflowText.getString("PasteCurrentSelection"));
		putValue(AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconPasteId", 24));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("Copy workflow nodes from client buffer");
		copyCurrSelectionFromBuffer(e);
	}

	public void copyCurrSelectionFromBuffer(ActionEvent e) {
		log.debug("called");

		// A true result cancels the paste, and the end event is then not fired.
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogPasteNodeStart, false);
		if (skip)
			return;

		flowPanel = flowDesignDlg.getFlowPanel();
		flowViewPanel = flowPanel.getFlowViewPanel();		
		WorkflowIO flowIO = flowPanel.getFlow();
		// Without a shown flow, the method returns before the buffer is read, so the bird view
		// update and the end event are skipped.
		if (flowIO == null) {
			log.debug("No workflow is shown, execution will be aborted");
			return;
		}
		
		ArrayList<FlowDisplayItem> selItemsFromBuffer = FlowSelectionBuffer.getFlowSelection();
		WFNodeAssoc[] nodeAssocFromBuffer = FlowSelectionBuffer.getNodeAssotiations();
		int flowIdFromBuffer = FlowSelectionBuffer.getFlowId();

		// Inside the same diagram the originals still exist in the current matrix, so associations
		// are read from there; for another diagram only the buffered associations are available.
		if (flowIdFromBuffer == flowIO.getFlowId()) {
			copySelectedNodesInsideDiagram(selItemsFromBuffer, e);
		} else {
			copySelectedNodesOtherDiagram(selItemsFromBuffer, nodeAssocFromBuffer, flowIO, e);
		}

		// Refreshes the bird view so that it shows the pasted nodes.
		flowPanel.getFlowDetailsPanel().getBirdViewDetailsPanel().getBirdViewPanel().updateContent();
		workspace.getScripting().callEventScript(DialogScriptEvent.eloFlowDialogPasteNodeEnd, false);
	}

	private void copySelectedNodesOtherDiagram(ArrayList<FlowDisplayItem> selItems, WFNodeAssoc[] nodeAssoc, WorkflowIO flowIO, ActionEvent e) {
		log.debug("called");
		Vector<WFNode> selNodes = getWfNodes(selItems);

		// maps the id of each source node to the id of its copy
		HashMap<Integer, Integer> nodeMap = new HashMap<Integer, Integer>();
		nodeMap.clear();
		duplicateNodes(selNodes, flowIO, nodeMap, e);
		// Associations are added only after all nodes are copied, so the map holds both ends of
		// each edge.
		duplicateAssocOtherDiagram(selNodes, nodeAssoc, flowIO, nodeMap);
	}

	private static void duplicateAssocOtherDiagram(Vector<WFNode> selNodes, WFNodeAssoc[] nodeAssoc, WorkflowIO flowIO, HashMap<Integer, Integer> nodeMap) {
		log.debug("called");
		
		// A null array means no associations were buffered, so only the nodes are pasted.
		if (nodeAssoc == null) 
			return;
		
		for (int i = 0; i < nodeAssoc.length; i++) {
			WFNodeAssoc currNodeAssoc = nodeAssoc[i];
			// addNewNodeAssociation drops an association unless both of its end nodes were copied,
			// so edges leading to unselected nodes are not pasted.
			addNewNodeAssociation(currNodeAssoc.getNodeFrom(), currNodeAssoc.getNodeTo(), nodeMap, flowIO, currNodeAssoc.getType());
		}
	}

	/**
	 * Returns the nodes in selection order, one per display item.
	 */
	private static Vector<WFNode> getWfNodes(ArrayList<FlowDisplayItem> selItems) {
		log.debug("called");
		Vector<WFNode> selNodes = new Vector<WFNode>();
		for (int i = 0; i < selItems.size(); i++) {
			selNodes.add(selItems.get(i).getNode());
		}
		return selNodes;
	}

	public void copySelectedNodesInsideDiagram(ArrayList<FlowDisplayItem> selItems, ActionEvent e) {
		log.debug("Copy the selected nodes inside the diagram: ");
		
		// The panels are re-read here because this public method can be called without
		// copyCurrSelectionFromBuffer.
		flowPanel = flowDesignDlg.getFlowPanel();
		flowViewPanel = flowPanel.getFlowViewPanel();		
		WorkflowIO flowIO = flowPanel.getFlow();

		Vector<WFNode> selNodes = getWfNodes(selItems);

		HashMap<Integer, Integer> nodeMap = new HashMap<Integer, Integer>();
		nodeMap.clear();
		duplicateNodes(selNodes, flowIO, nodeMap, e);
		duplicateAssoc(selNodes, flowIO, nodeMap);
	}

	private void duplicateNodes(Vector<WFNode> selNodes, WorkflowIO flowIO, HashMap<Integer, Integer> nodeMap, ActionEvent e) {
		log.debug("called");
		
		// With no nodes, nothing is added and nodeMap stays empty, so no associations follow
		// either.
		if (selNodes == null || selNodes.size() == 0)
			return;
		
		// Clearing first means that after the paste only the new copies end up selected.
		flowPanel.clearSelection();

		// The minimum x and minimum y give the top-left corner of the group, which is the anchor
		// for the mouse placement.
		int minPosX = getMinPositionX(selNodes);
		int minPosY = getMinPositionY(selNodes);

		for (int i = 0; i < selNodes.size(); i++) {
			WFNode selNode = selNodes.get(i);

			int selNodeId = selNode.getId();
			WFNode copyNode = null;

			// When the paste comes from a context menu item, the group is moved so its top-left
			// corner sits at the pointer. Example: nodes at (100,50) and (160,80) with the pointer
			// at view position (400,300) give addX=300 and addY=250, so the copies land at
			// (400,300) and (460,330), keeping their layout.
			if (e != null && e.getSource() instanceof JMenuItem) {
				// paste from the context menu: place the nodes at the mouse position
				Point mousePos = MouseInfo.getPointerInfo().getLocation();
				// Subtracting the panel's screen location turns the pointer position into
				// view-panel coordinates.
				Point flowViewPos = flowPanel.getFlowViewPanel().getLocationOnScreen();
				int mousePosX = mousePos.x - flowViewPos.x;
				int mousePosY = mousePos.y - flowViewPos.y;
				log.debug("Mouse position x,y: " + mousePosX + "," + mousePosY);

				int addX = mousePosX - minPosX;
				int addY = mousePosY - minPosY;
				copyNode = flowIO.addNode(selNode, selNode.getPosX() + addX, selNode.getPosY() + addY);
			} else {
				// A null event or a non-menu source, such as a toolbar button, shifts each copy by
				// 30 in both axes so it does not cover its original.
				copyNode = flowIO.addNode(selNode, selNode.getPosX() + 30, selNode.getPosY() + 30);
			}

			// A null copy is not mapped and not shown, so associations that touch its original are
			// skipped later.
			if (copyNode != null) {
				int copyNodeId = copyNode.getId();
				nodeMap.put(selNodeId, copyNodeId);
				FlowDisplayItem item = flowViewPanel.addNode(copyNode);
				flowPanel.setSelection(item, true, false);
			}
		}
	}

	/**
	 * Returns 0 for a null or empty vector, otherwise the smallest posX; getMinPositionY does the
	 * same for posY.
	 */
	private static int getMinPositionX(Vector<WFNode> nodes) {
		log.debug("called");
		int minPosX = 0;
		if (nodes == null || nodes.size() == 0)
			return minPosX;
		
		minPosX = nodes.get(0).getPosX();
		for (int i = 0; i < nodes.size(); i++) {
			int currPosX = nodes.get(i).getPosX();
			if (currPosX < minPosX) {
				minPosX = currPosX; 
			}
		}
		return minPosX;
	}

	private static int getMinPositionY(Vector<WFNode> nodes) {
		log.debug("called");
		int minPosY = 0;
		if (nodes == null || nodes.size() == 0)
			return minPosY;
		
		minPosY = nodes.get(0).getPosY();
		for (int i = 0; i < nodes.size(); i++) {
			int currPosY = nodes.get(i).getPosY();
			if (currPosY < minPosY) {
				minPosY = currPosY; 
			}
		}
		return minPosY;
	}

	/**
	 * Each association in the current matrix is checked against every selected node, so the work
	 * grows with associations times selected nodes.
	 */
	private static void duplicateAssoc(Vector<WFNode> selNodes, WorkflowIO flowIO, HashMap<Integer, Integer> nodeMap) {
		log.debug("called");
		WFNodeMatrix nodeMatrix = flowIO.getWorkflow().getMatrix();
		if (nodeMatrix != null) {
			WFNodeAssoc[] allWfAssoc = nodeMatrix.getAssocs();
			Vector<WFNodeAssoc> wfAssocToSave = new Vector<WFNodeAssoc>();
			wfAssocToSave.clear();

			for (int i = 0; i < allWfAssoc.length; i++) {
				WFNodeAssoc currAssoc = allWfAssoc[i];
				int nodeFrom = currAssoc.getNodeFrom();
				int nodeTo = currAssoc.getNodeTo();
				int assocType = currAssoc.getType();

				boolean foundNodeFrom = false;
				boolean foundNodeTo = false;

				for (int j = 0; j < selNodes.size(); j++) {
					WFNode currNode = selNodes.get(j);
					if (currNode.getId() == nodeFrom) {
						foundNodeFrom = true;
					}
					if (currNode.getId() == nodeTo) {
						foundNodeTo = true;
					}
				}
				// copy only associations between two selected nodes
				if (foundNodeFrom && foundNodeTo) {
					addNewNodeAssociation(nodeFrom, nodeTo, nodeMap, flowIO, assocType);
				}
			}
		}
	}

	/**
	 * Map keys are unique, so nodeFrom matches at most one key and at most one association is
	 * added per call. Example: map {5→12, 7→13} and association 5→7 of type t calls addAssoc(12,
	 * 13, t); for 5→9, node 9 is unmapped, so nothing is added.
	 */
	private static void addNewNodeAssociation(int nodeFrom, int nodeTo, HashMap<Integer, Integer> nodeMap, WorkflowIO flowIO, int assocType) {
		log.debug("called");
		WFNodeAssoc newNodeAssoc = new WFNodeAssoc();
		Iterator<Integer> iterator = nodeMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer currKey = iterator.next();

			if (nodeFrom == currKey.intValue()) {
				int newNodeFrom = nodeMap.get(currKey);
				// The end node must also be in the map. If it is missing, the association is
				// skipped.
				Integer mappedNodeTo = nodeMap.get(nodeTo);
				if (mappedNodeTo == null)
					continue;
				int newNodeTo = mappedNodeTo.intValue();
				newNodeAssoc.setNodeFrom(newNodeFrom);
				newNodeAssoc.setNodeTo(newNodeTo);
				flowIO.addAssoc(newNodeFrom, newNodeTo, assocType);
			}
		}
	}	
}
