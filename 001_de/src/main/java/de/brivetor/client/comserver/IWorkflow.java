package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Workflow tasks are handled through the shared appointment interface.
 */
public interface IWorkflow extends IAppointment {

	/**
	 * COM identity; keep stable.
	 */
	public static final String INTERFACE_IDENTIFIER = "{4bb3c970-26aa-43ad-9bbb-adc5c41a29d7}";

	/**
     * Go to the workflow page & go to the task with the given parameters.
     * 
     * @param workflowId
     * @param objectId
     */
	public VariantBool gotoWorkflow(Int32 workflowId, Int32 objectId);
}
