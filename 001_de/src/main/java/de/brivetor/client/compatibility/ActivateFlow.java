/*
 * Starts a workflow from a template. It checks out the template diagram, assigns owner nodes to
 * the given user, marks the diagram active and bound to the object, and checks it in under the
 * given name, returning the check-in result.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.WFDiagram;
import de.brivetor.ix.client.WFDiagramC;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFTypeC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActivateFlow {

	private static final Log logger = LogFactory.getLog(ActivateFlow.class);
	private static final Int32 ERROR = new Int32(-1);

	private final int flowId;
	private final int objectId;
	private final int flowUser;
	private final String flowName;
	private final Globals globals;

	ActivateFlow(Int32 flowID, Int32 objectId, Int32 flowUser,
			BStr flowName, Globals globals) {
		this.flowId = (int) flowID.getValue();
		this.objectId = (int) objectId.getValue();
		this.flowUser = (int) flowUser.getValue();
		this.flowName = flowName.getValue();
		this.globals = globals;
	}

	Int32 execute() {
		try {
			int returnValue = -1;
			WFDiagram wf = globals.ix().checkoutWorkflowTemplate(String.valueOf(flowId), null, WFDiagramC.mbAll, LockC.NO);
			for (final WFNode node : wf.getNodes()) {
				// Only nodes that isOwner accepts (type 2 with user id -2) get the flow user, and
				// all others keep their assigned user.
				if (isOwner(node)) {
					node.setUserId(this.flowUser);
				}
			}
			wf.setType(WFTypeC.ACTIVE);
			// Id and guid are reset so the checked-in diagram does not carry the template's
			// identity.
			wf.setId(-1);
			wf.setGuid(null);
			wf.setName(flowName);
			wf.setObjId(String.valueOf(objectId));
			returnValue = globals.ix().checkinWorkFlow(wf, WFDiagramC.mbAll, LockC.NO);
			return new Int32(returnValue);
		} catch (Exception e) {
			logger.warn(e);
			return ERROR;
		}
	}

	private boolean isOwner(WFNode node) {
		return (node.getType() == 2) && (node.getUserId() == -2);
	}

}
