/*
 * Converts the workflow display mode between VIEW_MODE values and the integer stored under the
 * "EloJ.I.FlowDisplayOption" key in the connection's options. Reading maps 0 to 3 to DIAGRAM,
 * LIST, FORMULAR and NONE; any other stored number reads as DIAGRAM.
 */
package de.brivetor.client.workflow.helper;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.WorkflowOptionsPanel.VIEW_MODE;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowViewHelper
{
	private static Log log = LogFactory.getLog(FlowViewHelper.class);
	
	/**
	 * setViewModeInOption writes the literals 0 to 3 rather than these constants, so the two must
	 * stay equal for a saved mode to read back the same.
	 */
	public static final int FLOW_DIAGRAM_VIEW = 0;
	public static final int FLOW_LIST_VIEW = 1;
	public static final int FLOW_FORMULAR_VIEW = 2;
	public static final int NO_FLOW_VIEW = 3;
	
	// returns the view mode option for displaying workflows
	public static VIEW_MODE getViewModeFromOption(Workspace workspace)
	{
		log.debug("called");
		int flowViewMode = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.FlowDisplayOption");
		switch (flowViewMode) {
			case FLOW_DIAGRAM_VIEW: return VIEW_MODE.DIAGRAM;
			case FLOW_LIST_VIEW: return VIEW_MODE.LIST;
			case FLOW_FORMULAR_VIEW: return VIEW_MODE.FORMULAR;
			case NO_FLOW_VIEW: return VIEW_MODE.NONE;
		}
		// A stored value outside 0 to 3, such as 7, reaches this line and is read as DIAGRAM.
		return VIEW_MODE.DIAGRAM;
	}
	
	// sets the view mode option for displaying workflows
	public static void setViewModeInOption(Workspace workspace, VIEW_MODE viewMode)
	{
		log.debug("called");
		// DIAGRAM, and also a null viewMode, match none of the tests below and are stored as 0.
		int flowViewOption = 0;
		if (viewMode == VIEW_MODE.LIST)
			flowViewOption = 1;
		if (viewMode == VIEW_MODE.FORMULAR)
			flowViewOption = 2;
		if (viewMode == VIEW_MODE.NONE)
			flowViewOption = 3;
		workspace.getConnectionInfo().getOptions().setInteger("EloJ.I.FlowDisplayOption", flowViewOption);
	}
}
