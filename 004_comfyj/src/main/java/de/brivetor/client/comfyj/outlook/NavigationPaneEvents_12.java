/*
 * Declares a dispatch event interface with its identifier, one dispatch id and one handler method
 * that receives a _NavigationModule.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface NavigationPaneEvents_12 extends IDispatch
{
    public static final String INTERFACE_IDENTIFIER = "{000630F3-0000-0000-C000-000000000046}";

    public static final int DISPID_moduleSwitch = 64457;

    // IDispatch-specific methods:

    public void moduleSwitch(_NavigationModule navigationModule);

}
