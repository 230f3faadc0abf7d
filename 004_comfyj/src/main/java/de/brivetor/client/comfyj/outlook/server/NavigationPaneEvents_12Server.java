/*
 * Receives navigation pane events through COM dispatch; the constructor registers the event
 * interface's methods, and the single module-switch handler ignores the module it is given.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.NavigationPaneEvents_12;
import de.brivetor.client.comfyj.outlook._NavigationModule;

public class NavigationPaneEvents_12Server extends IDispatchServer implements NavigationPaneEvents_12
{

	public NavigationPaneEvents_12Server(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		registerMethods(NavigationPaneEvents_12.class);
	}

	public void moduleSwitch(_NavigationModule ctrl)
	{
		//currently not implemented
	}

}
