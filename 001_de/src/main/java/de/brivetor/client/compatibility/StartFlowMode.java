/*
 * Interprets a numeric workflow mode, 0 for a standard and 1 for an ad hoc workflow. It offers a
 * test for each mode and starts the matching client function on a workspace.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.function.FctNewFlow;
import de.brivetor.client.function.FctStartAdHocWorkflow;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class StartFlowMode {
	private static final Log logger = LogFactory.getLog(StartFlowMode.class);
	private static final int STANDARD_WORKFLOW = 0;
	private static final int ADHOC_WORKFLOW = 1;
	private final int mode;

	StartFlowMode(Int32 mode) {
		this.mode = (int) mode.getValue();
	}

	boolean isStandardWorkflow() {
		return this.mode == STANDARD_WORKFLOW;
	}

	boolean isAdhocWorkflow() {
		return this.mode == ADHOC_WORKFLOW;
	}

	void startFlow(Workspace workspace) throws Exception {
		if (isStandardWorkflow()) {
			new FctNewFlow(workspace).execute();
		} else if (this.isAdhocWorkflow()) {
			new FctStartAdHocWorkflow(workspace).execute();
		} else {
			// An invalid mode is logged and thrown, so StartFlow reports failure for
			// it.
			StartFlowMode.logger.warn("Invalid mode: " + this.mode);
			throw new IllegalArgumentException("Invalid mode: " + this.mode);
		}
	}

	/**
	 * Gives the raw number, so log lines read like "Invalid mode: 5".
	 */
	@Override
	public String toString() {
		return String.valueOf(mode);
	}
}
