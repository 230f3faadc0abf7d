/*
 * Receives explorer window events as a COM dispatch sink: the constructor registers the methods of
 * ExplorerEvents so incoming dispatch calls reach the Java method of the same name. Every handler
 * here is empty, so a subclass overrides only the events it needs.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ExplorerEvents;

public class ExplorerEventsServer extends IDispatchServer implements
		ExplorerEvents
{
	public ExplorerEventsServer( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( ExplorerEvents.class );
	}

	public void activate()
	{
	}

	public void folderSwitch()
	{
	}

	/**
	 * The cancel flag is never written, so it keeps whatever value the caller passed in.
	 */
	public void beforeFolderSwitch( IDispatch newFolder, VariantBool cancel )
	{
	}

	public void viewSwitch()
	{
	}

	public void beforeViewSwitch( Variant viewInfo, VariantBool cancel )
	{
	}

	public void deactivate()
	{
	}

	public void selectionChange()
	{
	}

	public void close()
	{
	}

}
