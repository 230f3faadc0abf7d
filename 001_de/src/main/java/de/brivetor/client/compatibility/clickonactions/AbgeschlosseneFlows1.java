/*
 * Handles the finished-workflows click: it gets the workspace's FctWorkflowOverview through
 * instance(), runs execute(), then calls showFinishedWorkflows() on its remote(). It returns 1
 * when all of this completes.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctWorkflowOverview;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class AbgeschlosseneFlows1 implements ClickOnAction {

    private static final Log logger = LogFactory.getLog(AbgeschlosseneFlows1.class);

    @Override
    public int execute(Globals globals) {
        try {
            FctWorkflowOverview function = FctWorkflowOverview.instance(globals.workspace);

            function.execute();
            function.remote().showFinishedWorkflows();

            return 1;
        } catch (Exception e) {
            // Any exception from instance(), execute() or remote() is logged as a warning and
            // turned into -1 instead of propagating.
            logger.warn(e);
            return -1;
        }
    }
}
