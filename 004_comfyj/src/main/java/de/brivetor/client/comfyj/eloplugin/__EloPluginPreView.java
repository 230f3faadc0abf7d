/*
 * Marker dispatch interface that declares no methods, only its identifier.
 */
package de.brivetor.client.comfyj.eloplugin;

import com.jniwrapper.win32.automation.IDispatch;

public interface __EloPluginPreView extends IDispatch
{

    public static final String INTERFACE_IDENTIFIER = "{D8D11D7A-23ED-424F-9338-CCF89FCBFB0A}";
}
