/*
 * Dispatch sink for the inspectors collection: the constructor registers the InspectorsEvents
 * methods, and newInspector, the single handler, ignores the inspector it is passed unless a
 * subclass overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.InspectorsEvents;
import de.brivetor.client.comfyj.outlook._Inspector;

/**
 * Empty server implementation.
 */
public class InspectorsEventsServer extends IDispatchServer implements
		InspectorsEvents
{
	public InspectorsEventsServer( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( InspectorsEvents.class );
	}

	public void newInspector( _Inspector inspector )
	{
	}

}
