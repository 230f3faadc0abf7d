/*
 * Names an event interface by its identifier but declares no callbacks or DISPIDs.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface OlkFrameHeaderEvents extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00067353-0000-0000-C000-000000000046}";
}
