/*
 * Dispatch sink for folder collection events: the constructor registers the FoldersEvents methods,
 * and all three handlers ignore their input. folderRemove takes no argument, so the call itself
 * does not say which folder went away.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.FoldersEvents;
import de.brivetor.client.comfyj.outlook.MAPIFolder;

/**
 * Empty server implementation.
 */
public class FoldersEventsServer extends IDispatchServer implements
		FoldersEvents
{
	public FoldersEventsServer( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( FoldersEvents.class );
	}

	public void folderAdd( MAPIFolder folder )
	{
	}

	public void folderChange( MAPIFolder folder )
	{
	}

	public void folderRemove()
	{
	}

}
