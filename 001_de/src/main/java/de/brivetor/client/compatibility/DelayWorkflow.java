/*
 * Defers the workflow task on a given line: DelayWorkflowLine first selects the row, then
 * DelayWorkflowDate defers the selected task and supplies the result code.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DelayWorkflow {
	private static final Log logger = LogFactory.getLog(DelayWorkflow.class);
	private static final Int32 ERROR = new Int32(-1);

	private final DelayWorkflowLine line;
	private final DelayWorkflowDate delayDate;
	private final Globals globals;

	DelayWorkflow(Int32 iLine, BStr sDelayDate, Int32 iFlags, Globals globals) {
		this.line = new DelayWorkflowLine(iLine);
		this.delayDate = new DelayWorkflowDate(sDelayDate);
		this.globals = globals;
	}

	/**
	 * Selection must come before apply, because apply reads the current selection. Any exception
	 * becomes -1.
	 */
	Int32 execute() {
		try {
			line.select(globals);
			return new Int32(delayDate.apply(globals));
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}
}
