/*
 * Starts a workflow on one archive object, chosen by mode. Mode 0 starts a named standard workflow
 * directly through ix(). Mode 1 reads a workflow template file and starts an ad hoc flow from it
 * under the given name. Both return 1, while other modes and any exception return -1 after a
 * warning.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StartFlowEx {
	private static final Log logger = LogFactory.getLog(StartFlowEx.class);
	private static final Int32 OK = new Int32(1);
	private static final Int32 ERROR = new Int32(-1);
	private final StartFlowMode mode;
	private final int objectId;
	private final String flowName;
	private final WorkflowTemplateFile workflowTemplateFile;
	private final Globals globals;

	StartFlowEx(Int32 mode, Int32 lEloObjID, BStr flowName, BStr templateName, Globals globals) {
		this.mode = new StartFlowMode(mode);
		this.objectId = (int) lEloObjID.getValue();
		this.flowName = flowName.getValue();
		// The template file is set up here for every mode, but it is only read in ad hoc mode.
		this.workflowTemplateFile = new WorkflowTemplateFile(templateName);
		this.globals = globals;
	}

	Int32 execute() {
		try {
			if (this.mode.isStandardWorkflow()) {
				// The flow name fills both of the first two arguments and the object id is passed
				// as its decimal string. The returned code is only logged, so OK is reported
				// whatever it is.
				int result = this.globals.ix().startWorkFlow(this.flowName, this.flowName, String.valueOf(this.objectId));
				logger.debug("return code: " + result);
				return OK;
			} else if (mode.isAdhocWorkflow()) {
				WorkflowTemplate workflowTemplate = workflowTemplateFile.read();
				workflowTemplate.startFlow(globals, objectId, flowName);
				return OK;
			} else {
				logger.warn("Invalid mode: " + mode);
				return ERROR;
			}
		} catch (Exception e) {
			StartFlowEx.logger.warn(e);
			return ERROR;
		}
	}
}
