/*
 * Looks up a localized hint text for a workflow node's numeric type from the given resource
 * bundle.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.ix.client.WFNode;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NodeTypeHelper
{
    /**
     * Logger
     */
    private static Log log = LogFactory.getLog(NodeTypeHelper.class);
	
	public NodeTypeHelper()
	{
		
	}
	
	public static String getNodeTypeDescr(WFNode node, ResourceBundle workflowText)
	{
		log.debug("called");
		// A null node returns null rather than the empty string, so callers must handle both
		// results.
		if(node == null)
		{
			log.debug("node is null");
			return null;
		}
		else
		{
			int nodeType = node.getType();
			// Any type outside 1 to 10 matches no case and returns this empty string; for example,
			// type 11 yields "".
			String nodeTypeDescr = "";
			// Beschreibung je nach Node-Typ aus den Texten holen
			switch(nodeType)
			{
			case 7:
			    // ResourceBundle.getString throws MissingResourceException when a key is absent,
			    // so each key used here must exist in the bundle.
			    nodeTypeDescr = workflowText.getString("HintCycle");
				break;
			case 6:
			    nodeTypeDescr = workflowText.getString("HintEnd");
				break;
			case 10:
			    nodeTypeDescr = workflowText.getString("HintFlow");
				break;
			case 5:
			    nodeTypeDescr = workflowText.getString("HintGather");
				break;
			case 4:
			    nodeTypeDescr = workflowText.getString("HintIf");
				break;
			case 9:
			    nodeTypeDescr = workflowText.getString("HintCallSubworkflow");
				break;
			case 3:
			    nodeTypeDescr = workflowText.getString("HintScatter");
				break;
			case 8:
			    nodeTypeDescr = workflowText.getString("HintServerTransfer");
				break;
			case 1:
			    nodeTypeDescr = workflowText.getString("HintStartNode");
				break;
			case 2:
			    nodeTypeDescr = workflowText.getString("HintUser");
				break;
			}
			
			return nodeTypeDescr;
		}
	}
}
