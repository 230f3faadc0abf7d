/*
 * Dispatch sink for the explorers collection: the constructor registers the ExplorersEvents
 * methods, and newExplorer, the single handler, ignores the explorer it receives unless a subclass
 * overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ExplorersEvents;
import de.brivetor.client.comfyj.outlook._Explorer;

/**
 * Empty server implementation.
 */
public class ExplorersEventsServer extends IDispatchServer implements
		ExplorersEvents
{
	public ExplorersEventsServer( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( ExplorersEvents.class );
	}

	public void newExplorer( _Explorer explorer )
	{
	}

}
