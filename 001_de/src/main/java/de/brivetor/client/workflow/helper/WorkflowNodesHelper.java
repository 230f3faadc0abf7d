package de.brivetor.client.workflow.helper;

import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowNodesHelper {

    private static Log log = LogFactory.getLog(WorkflowNodesHelper.class);

    /**
     * Returns the id of the first node whose isNext is 1, or -1 when there is none or the diagram
     * is null.
     */
    public static int getActiveNodeId(WFDiagram wfDiagram) {
        log.debug("wfDiagram=" + wfDiagram); //$NON-NLS-1$

        // initialize the active node id with -1,
        // i.e. if the method has not found the active node
        // or if the current workflow is not active, then
        // the id value will be -1 as well
        int activeNodeId = -1;

        if (wfDiagram == null) {
            // if the workflow diagram is null, then we cannot work with it
            log.debug("Workflow diagram is null, execution will be aborted"); //$NON-NLS-1$

            return activeNodeId;
        }

        // get the workflow nodes
        WFNode[] nodes = wfDiagram.getNodes();

        // Only the first active node is used; if several are active, later ones are ignored.
        for (int i = 0; i < nodes.length; i++) {

            WFNode node = nodes[i];

            // TODO avoid the hard coded numbers in the code (use constants!!)
            if (node.getIsNext() == 1) {
                activeNodeId = node.getId();

                // if we have found the active node, then we can
                // leave the loop and return the found id
                break;
            }
        }

        return activeNodeId;
    }

    /**
     * Returns the user of nodeId only while that node is active; an inactive or unknown node gives
     * -1.
     */
    public static int getActiveNodeUserId(WFDiagram wfDiagram, int nodeId) {
        log.debug("wfDiagram=" + wfDiagram); //$NON-NLS-1$

        // initialize the active node user id with -1,
        // i.e. if the method has not found the active node
        // or if the current workflow is not active, then
        // the id value will be -1 as well
        int activeNodeUserId = -1;

        if (wfDiagram == null) {
            // if the workflow diagram is null, then we cannot work with it
            log.debug("Workflow diagram is null, execution will be aborted"); //$NON-NLS-1$

            return activeNodeUserId;
        }

        // get the workflow nodes
        WFNode[] nodes = wfDiagram.getNodes();

        for (int i = 0; i < nodes.length; i++) {

            WFNode node = nodes[i];

            // TODO avoid the hard coded numbers in the code (use constants!!)
            if ((node.getId() == nodeId) && (node.getIsNext() == 1)) {
                return node.getUserId();
            }
        }

        return activeNodeUserId;
    }

    /**
     * Returns the same node whose id getActiveNodeId gives, or null where that gives -1.
     */
    public static WFNode getActiveNode(WFDiagram wfDiagram) {
        log.debug("wfDiagram=" + wfDiagram); //$NON-NLS-1$

        // initialize the active node with null,
        // i.e. if the method has not found the active node
        // or if the current workflow is not active, then
        // the result will be null as well
        WFNode activeNode = null;

        if (wfDiagram == null) {
            // if the workflow diagram is null, then we cannot work with it
            log.debug("Workflow diagram is null, execution will be aborted"); //$NON-NLS-1$

            return activeNode;
        }

        // get the workflow nodes
        WFNode[] nodes = wfDiagram.getNodes();

        for (int i = 0; i < nodes.length; i++) {

            WFNode node = nodes[i];

            // TODO avoid the hard coded numbers in the code (use constants!!)
            if (node.getIsNext() == 1) {
                activeNode = node;

                // if we have found the active node, then we can
                // leave the loop and return the found node
                break;
            }
        }

        return activeNode;
    }
}
