/*
 * Receives the ApplicationEvents_10 event set through IDispatchServer; the constructor registers
 * that interface's methods. All nine handlers have empty bodies, so every event is accepted and
 * discarded: the six base events, the two advanced-search events and MAPILogonComplete.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ApplicationEvents_10;
import de.brivetor.client.comfyj.outlook.PropertyPages;
import de.brivetor.client.comfyj.outlook.Search;

public class ApplicationEvents_10Server extends IDispatchServer implements ApplicationEvents_10
{
	public ApplicationEvents_10Server( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		registerMethods( ApplicationEvents_10.class );
	}

	/**
	 * cancel is not written, so the handler leaves its value as the caller passed it.
	 */
	@Override
	public void itemSend( IDispatch item, VariantBool cancel ) throws ComException
	{
	}

	@Override
	public void newMail() throws ComException
	{
	}

	@Override
	public void reminder( IDispatch item ) throws ComException
	{
	}

	@Override
	public void optionsPagesAdd( PropertyPages pages ) throws ComException
	{
	}

	@Override
	public void startup() throws ComException
	{
	}

	@Override
	public void quit() throws ComException
	{
	}

	/**
	 * The Search passed in is neither read nor kept.
	 */
	@Override
	public void advancedSearchComplete( Search search )
	{
	}

	@Override
	public void advancedSearchStopped( Search search )
	{
	}

	@Override
	public void MAPILogonComplete()
	{
	}

}
