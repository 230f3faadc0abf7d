/*
 * Clears the progress state of the workflow node selected in globals: it marks the node as not
 * next and blanks its enter, exit and in-use ISO dates. Returns 1 on success, and -1 when no node
 * is selected or a setter throws.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.WFNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ResetFlowNode {

	private static final Log logger = LogFactory.getLog(ResetFlowNode.class);

	private static final Int32 ERROR = new Int32(-1);

	private static final Int32 OK = new Int32(1);

	private final Globals globals;

	ResetFlowNode(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		if (globals.oleSelectedWFNode == null) {
			logger.warn("No node selected");
			return ERROR;
		}

		try {
			WFNode node = globals.oleSelectedWFNode;
			node.setIsNext(0);
			node.setEnterDateIso("");
			node.setExitDateIso("");
			node.setInUseDateIso("");
			return OK;
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}

	}

}
