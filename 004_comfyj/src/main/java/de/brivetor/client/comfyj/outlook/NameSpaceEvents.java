/*
 * Declares a dispatch event interface with its interface identifier and two dispatch ids. It has
 * two handler methods: one receives a PropertyPages and a MAPIFolder, and the other takes no
 * arguments.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface NameSpaceEvents extends IDispatch
{
    public static final String INTERFACE_IDENTIFIER = "{0006308C-0000-0000-C000-000000000046}";

    public static final int DISPID_optionsPagesAdd = 61445;

    public static final int DISPID_autoDiscoverComplete = 64557;

    // IDispatch-specific methods:

    public void optionsPagesAdd(PropertyPages propertyPages, MAPIFolder mAPIFolder);

    public void autoDiscoverComplete();

}
