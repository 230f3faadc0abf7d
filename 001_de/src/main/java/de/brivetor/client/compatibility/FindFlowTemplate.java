/*
 * Looks up a workflow by name on the index server and returns the id of the first match as an
 * Int32, or -3 when nothing matches and -1 on a remote error. execute builds the search info from
 * the name, runs a find limited to one result, and closes the server-side search in its finally
 * block whenever a result object was obtained.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindWorkflowInfo;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramZ;
import de.brivetor.utils.net.RemoteException;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class FindFlowTemplate {
    private static final WFDiagramZ ID = new WFDiagramZ(1L);
    private static final Log logger = LogFactory.getLog(FindFlowTemplate.class);
    private static final Int32 ERROR = new Int32(-1);
    private static final Int32 NOT_FOUND = new Int32(-3);
    private final String flowName;
    private final Globals globals;

    FindFlowTemplate(BStr flowName, Globals globals) {
        this.flowName = flowName.getValue();
        this.globals = globals;
    }

    Int32 execute() {
        FindResult findResult = null;
        try {
            FindWorkflowInfo findWorkflowInfo = findWorkflowInfo();
            // Asks for at most one workflow; if this call throws, findResult stays null and the
            // finally block skips the close.
            findResult = globals.ix().findFirstWorkflows(findWorkflowInfo, 1, ID);
            WFDiagram[] workflows = findResult.getWorkflows();
            if (ArrayUtils.isEmpty(workflows)) {
                logger.warn("Workflow not found: " + flowName);
                return NOT_FOUND;
            }
            // Only the first diagram is used; since the find asked for one, it is the sole
            // candidate.
            int flowId = workflows[0].getId();
            return new Int32(flowId);
        } catch (RemoteException e) {
            logger.warn(e);
            return ERROR;
        } finally {
            if (findResult != null) {
                try {
                    // Closes by the search id so the server can release the search even after the
                    // early NOT_FOUND return.
                    globals.workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
                } catch (RemoteException e) {
                    logger.warn("error closing search:", e);
                }
            }
        }
    }

    private FindWorkflowInfo findWorkflowInfo() {
        FindWorkflowInfo findWorkflowInfo = new FindWorkflowInfo();
        findWorkflowInfo.setName(flowName);
        return findWorkflowInfo;
    }
}
