package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Group collection events; the DISPIDs start at 61441 and rise in order. The before events take a
 * VariantBool cancel flag that the handler sets to true to stop the operation.
 */
public interface OutlookBarGroupsEvents extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{0006307B-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
	/**
	 * "groupAdd" event dispatch identifier.
	 */
	public final static int DISPID_groupAdd = 61441;
	/**
	 * "beforeGroupAdd" event dispatch identifier.
	 */
	public final static int DISPID_beforeGroupAdd = 61442;
	/**
	 * "beforeGroupRemove" event dispatch identifier.
	 */
	public final static int DISPID_beforeGroupRemove = 61443;
	
	/**
	 * "groupAdd" event.
	 *
	 * @param group The group that is added.
	 */
	public void groupAdd(OutlookBarGroup group);
	/**
	 * "beforeGroupAdd" event.
	 *
	 * @param cancel The setting of Cancel at the time the event is triggered. If you wish to cancel
	 *               the operation, set Cancel to True.
	 */
	public void beforeGroupAdd(VariantBool cancel);
	/**
	 * "beforeGroupRemove" event.
	 *
	 * @param group The group that is to be removed.
	 * @param cancel The setting of Cancel at the time the event is triggered. If you wish to cancel
	 *               the operation, set Cancel to True.
	 */
	public void beforeGroupRemove(OutlookBarGroup group, VariantBool cancel);
}
