/*
 * Receives navigation group events through COM dispatch. The constructor registers the event
 * interface's methods, and the add, selection-change and remove handlers all have empty bodies, so
 * each event is accepted and ignored.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.NavigationGroupsEvents_12;
import de.brivetor.client.comfyj.outlook._NavigationFolder;

public class NavigationGroupsEvents_12Server extends IDispatchServer implements NavigationGroupsEvents_12
{

	public NavigationGroupsEvents_12Server(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		registerMethods(NavigationGroupsEvents_12.class);
	}

	public void navigationFolderAdd(_NavigationFolder navFolder)
	{
		// currently not implemented
	}

	public void selectedChange(_NavigationFolder folder)
	{
		// currently not implemented
	}

	/**
	 * Unlike the add and selection handlers, removal is delivered without any folder argument.
	 */
	public void navigationFolderRemove()
	{
		// currently not implemented
	}

}
