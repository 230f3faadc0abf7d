/*
 * Exposes a COM call that opens a workflow node in the current workspace. The navigation runs on
 * the Swing event thread while the COM caller blocks. The boolean it reports is false unless that
 * navigation returns true.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WorkflowServer extends DispatchComServer implements IWorkflow {
	static final Log logger = LogFactory.getLog(WorkflowServer.class);

	public WorkflowServer(final CoClassMetaInfo metaInfo) {
		super(metaInfo);
	}

	@Override
	public VariantBool gotoWorkflow(Int32 workflowId, Int32 nodeId) {
		logger.debug("called");
		final int wfId = (int) workflowId.getValue();
		final int nId = (int) nodeId.getValue();
		// Starts as false, so an exception or interruption during invokeAndWait is reported as
		// failure.
		final VariantBool retVal = new VariantBool(false);
		try {
			// invokeAndWait blocks this COM thread until the workspace helper has finished on the
			// event thread, which makes retVal final by the return below.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Workspace workspace = GlobalInfo.getCurrentWorkspace();
					boolean gotoWFReturn = WorkspaceHelper.gotoWorkflow(workspace, wfId, nId, false);
					retVal.setBooleanValue(gotoWFReturn);
				}
			});
		} catch (Exception exc) {
			logger.warn("can't goto workflow:", exc);
		}
		return retVal;
	}
}
