/*
 * Dispatch sink for inspector window events: the constructor registers the InspectorEvents_10
 * methods so dispatch calls reach the handler of the same name. All nine handlers are empty, so a
 * subclass overrides only the events it reacts to.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.InspectorEvents_10;

public class InspectorEvents_10Server extends IDispatchServer implements
		InspectorEvents_10
{
	public InspectorEvents_10Server( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( InspectorEvents_10.class );
	}

	public void activate() throws ComException
	{
	}

	public void deactivate() throws ComException
	{
	}

	public void close() throws ComException
	{
	}

	/**
	 * This handler and the other three window handlers below never write cancel, and pageChange
	 * ignores the page name it receives.
	 */
	public void beforeMaximize( VariantBool cancel ) throws ComException
	{
	}

	public void beforeMinimize( VariantBool cancel ) throws ComException
	{
	}

	public void beforeMove( VariantBool cancel ) throws ComException
	{
	}

	public void beforeSize( VariantBool cancel ) throws ComException
	{
	}

	public void pageChange( BStr activePageName )
	{
	}

	public void attachmentSelectionChange() throws ComException
	{
	}

}
