package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

/**
 * Event interface with no event members; only its identifier is declared.
 */
public interface OlkPageControlEvents extends IDispatch
{
	/**
	 * Interface identifier in the type library.
	 */
	public final static String INTERFACE_IDENTIFIER =
			"{000672F9-0000-0000-C000-000000000046}"; //$NON-NLS-1$
	
}
