package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeAssoc;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class can save a copy of the selected nodes of FlowPanels.
 *
 */
public class FlowSelectionBuffer 
{
	private static Log log = LogFactory.getLog(FlowSelectionBuffer.class);
	
	private static ArrayList<FlowDisplayItem> flowSelection = new ArrayList<FlowDisplayItem>();
	
	private static WFNodeAssoc[] nodeAssotiations = null;
	
	private static int workflowId;
	
	/**
	 * save selected flow and nodes
	 */
	public static void saveFlowSelection (Workspace workspace, ArrayList<FlowDisplayItem> selItems, WFNodeAssoc[] nodeAssos, int flowId) {
		
		log.debug("flowId="+flowId);
		
		// A null list keeps the earlier selection, associations and flow id unchanged.
		if(selItems == null){
			log.debug("selItems is null, execution will be aborted");
			return;
		}
		else {
			flowSelection.clear();
			
			for (FlowDisplayItem item : selItems) 
			{
				// Items are copied with a new node object so later edits to the panel do not alter
				// the saved selection.
				FlowDisplayItem cloneItem = cloneFlowDisplayItem(workspace, item);
				flowSelection.add(cloneItem);
			}
		}
		
		nodeAssotiations = nodeAssos; 
		
		workflowId = flowId;
	}
	
	public static FlowDisplayItem cloneFlowDisplayItem (Workspace workspace, FlowDisplayItem item){
		
		
		log.debug("flowDisplayItem="+item);
		
		WFNode newNode = new WFNode(item.getNode());

		
		// The copy shares the diagram, constants, listener and dialog with the source item; only
		// the node is new.
		FlowDisplayItem newFlowDisplayItem = new FlowDisplayItem(workspace, newNode, item.getFlowDiagram(), item.getWFNodeC(), item.getZoom(), item.getMouseInputListener(), item.getFlowDesignDialog());
		
		return newFlowDisplayItem;
	}
	
	/**
	 * get the selected nodes
	 * @return ArrayList<FlowDisplayItem> flowSelection
	 */
	public static ArrayList<FlowDisplayItem> getFlowSelection () {
		return flowSelection;
	}
	
	
	/**
	 * get WFNodeAssocs of the selected nodes
	 * @return WFNodeAssoc[] 
	 */
	public static WFNodeAssoc[] getNodeAssotiations () {
		return nodeAssotiations;
	}
	
	/**
	 * get the workflow id of selected nodes
	 * @return int workflowId
	 */
	public static int getFlowId()  {
		return workflowId;
		}
	}
