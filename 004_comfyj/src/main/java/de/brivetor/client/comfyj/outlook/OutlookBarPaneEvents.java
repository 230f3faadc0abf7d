package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

/**
 * Pane events with ids 61441 and 61442; setting the cancel flag to true stops navigation or the
 * group switch.
 */
public interface OutlookBarPaneEvents extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{0006307A-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
	/**
	 * "beforeNavigate" event dispatch identifier.
	 */
	public final static int DISPID_beforeNavigate = 61441;
	/**
	 * "beforeGroupSwitch" event dispatch identifier.
	 */
	public final static int DISPID_beforeGroupSwitch = 61442;
	
	/**
	 * "beforeNavigate" event.
	 *
	 * @param shortcut The shortcut to navigate to.
	 * @param cancel The setting of Cancel at the time the event is triggered. If you wish to cancel
	 *               the operation, set Cancel to True.
	 */
	public void beforeNavigate(OutlookBarShortcut shortcut, VariantBool cancel);
	/**
	 * "beforeGroupSwitch" event.
	 *
	 * @param group The group to be displayed.
	 * @param cancel The setting of Cancel at the time the event is triggered. If you wish to cancel
	 *               the operation, set Cancel to True.
	 */
	public void beforeGroupSwitch(OutlookBarGroup group, VariantBool cancel);
}
