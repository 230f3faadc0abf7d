/*
 * Acts as a COM dispatch sink for the same explorer events as ExplorerEventsServer, plus window
 * maximize, minimize, move and size, item copy, cut and paste, and attachment selection changes.
 * The constructor registers the ExplorerEvents_10 methods so dispatch calls are routed by name.
 * Every handler is empty, so each event is accepted and ignored unless a subclass overrides it.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.ExplorerEvents_10;
import de.brivetor.client.comfyj.outlook.MAPIFolder;

public class ExplorerEvents_10Server extends IDispatchServer implements
		ExplorerEvents_10
{
	public ExplorerEvents_10Server( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );
		registerMethods( ExplorerEvents_10.class );
	}

	public void activate() throws ComException
	{
	}

	public void folderSwitch() throws ComException
	{
	}

	public void beforeFolderSwitch( IDispatch newFolder, VariantBool cancel )
			throws ComException
	{
	}

	public void viewSwitch() throws ComException
	{
	}

	public void beforeViewSwitch( Variant viewInfo, VariantBool cancel )
			throws ComException
	{
	}

	public void deactivate() throws ComException
	{
	}

	public void selectionChange() throws ComException
	{
	}

	public void close() throws ComException
	{
	}

	/**
	 * This handler and the other three window handlers below leave cancel untouched, so this class
	 * vetoes no window change.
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

	public void beforeItemCopy( VariantBool cancel )
	{
	}

	public void beforeItemCut( VariantBool cancel )
	{
	}

	/**
	 * clipboardContent and target are ignored; an override that wants to stop the paste has to set
	 * cancel itself.
	 */
	public void beforeItemPaste( Variant clipboardContent, MAPIFolder target,
			VariantBool cancel )
	{
	}

	public void attachmentSelectionChange() throws ComException
	{
	}

}
