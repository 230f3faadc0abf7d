/*
 * Declares a dispatch event interface with an interface identifier string, three dispatch id
 * constants and three handler methods. Two of the handlers receive a _NavigationFolder and the
 * third takes no arguments.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface NavigationGroupsEvents_12 extends IDispatch
{
    public static final String INTERFACE_IDENTIFIER = "{000630F4-0000-0000-C000-000000000046}";

    public static final int DISPID_selectedChange = 64458;

    public static final int DISPID_navigationFolderAdd = 64459;

    public static final int DISPID_navigationFolderRemove = 64460;

    // IDispatch-specific methods:

    public void selectedChange(_NavigationFolder navigationFolder);

    public void navigationFolderAdd(_NavigationFolder navigationFolder);

    public void navigationFolderRemove();

}
