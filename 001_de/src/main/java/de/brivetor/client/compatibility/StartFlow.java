/*
 * Opens a workflow for one archive object. execute first sets the object id to view in the
 * workspace, then lets StartFlowMode start a standard or ad hoc flow. Any exception, including the
 * one thrown for an invalid mode, is logged and reported as -1, and success as 1.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StartFlow {
	private static final Log logger = LogFactory.getLog(StartFlow.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	private final StartFlowMode mode;
	private final int objectId;
	private final Globals globals;

	StartFlow(Int32 mode, Int32 lEloObjID, Globals globals) {
		this.mode = new StartFlowMode(mode);
		this.objectId = (int) lEloObjID.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		try {
			this.globals.workspace.setIdToView(this.objectId);
			this.mode.startFlow(globals.workspace);
			return OK;
		} catch (Exception e) {
			StartFlow.logger.warn(e);
			return ERROR;
		}
	}
}
