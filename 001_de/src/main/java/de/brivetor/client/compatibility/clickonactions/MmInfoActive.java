/*
 * Gets a FctWorkflowOverview from its static instance method, runs it, then calls
 * showMyOwnWorkflows on its remote. Returns 1, or -1 after logging any exception.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctWorkflowOverview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class MmInfoActive implements ClickOnAction {

    private static final Log logger = LogFactory.getLog(MmInfoActive.class);

    @Override
    public int execute(Globals globals) {
        try {
            // This bypasses FunctionWrapper, so there is no isEnabled check and the force-modal
            // dialog flag is not set.
            FctWorkflowOverview function = FctWorkflowOverview.instance(globals.workspace);
            function.execute();
            function.remote().showMyOwnWorkflows();
            return 1;
        } catch (Exception ex) {
            logger.warn(ex);
        }
        return -1;
    }

}
