/*
 * Receives Outlook application events over COM dispatch: the constructor registers the
 * ApplicationEvents methods with IDispatchServer. Each of the six handlers is empty, so events
 * arrive and are ignored unless a subclass overrides them.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ApplicationEvents;
import de.brivetor.client.comfyj.outlook.PropertyPages;

public class ApplicationEventsServer extends IDispatchServer implements ApplicationEvents
{
	public ApplicationEventsServer( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		registerMethods( ApplicationEvents.class );
	}

	/**
	 * cancel is not written, so its value stays as passed in.
	 */
	@Override
	public void itemSend( IDispatch item, VariantBool cancel )
	{
	}

	@Override
	public void newMail()
	{
	}

	@Override
	public void reminder( IDispatch item )
	{
	}

	@Override
	public void optionsPagesAdd( PropertyPages pages )
	{
	}

	@Override
	public void startup()
	{
	}

	@Override
	public void quit()
	{
	}

}
