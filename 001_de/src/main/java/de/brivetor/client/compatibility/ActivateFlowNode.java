/*
 * Marks the workflow node currently held in Globals as the next node. It returns 1 on success, and
 * -1 when no node is selected or setting the flag throws, with the cause logged.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActivateFlowNode {

	private static final Log logger = LogFactory
			.getLog(ActivateFlowNode.class);
	private static final Int32 ERROR = new Int32(-1);
	private static final Int32 OK = new Int32(1);

	private final Globals globals;

	ActivateFlowNode(Globals globals) {
		this.globals = globals;
	}

	Int32 execute() {
		if (globals.oleSelectedWFNode == null) {
			logger.warn("No node selected.");
			return ERROR;
		}
		try {
			globals.oleSelectedWFNode.setIsNext(1);
			return OK;
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}

}
