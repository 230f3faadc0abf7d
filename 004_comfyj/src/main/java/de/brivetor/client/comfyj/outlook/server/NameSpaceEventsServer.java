/*
 * Receives namespace events through COM dispatch: the constructor registers the event interface's
 * methods, and both handlers have empty bodies, so each event is accepted and has no effect.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.NameSpaceEvents;
import de.brivetor.client.comfyj.outlook.PropertyPages;

public class NameSpaceEventsServer extends IDispatchServer implements NameSpaceEvents
{

	public NameSpaceEventsServer(CoClassMetaInfo classInfo)
	{
		super(classInfo);
		registerMethods(NameSpaceEvents.class);
	}

	public void autoDiscoverComplete()
	{
		// currently not implemented
	}

	public void optionsPagesAdd(PropertyPages pages, MAPIFolder Folder)
	{
		// currently not implemented
	}

}
