/*
 * Receives the ApplicationEvents_11 event set over COM dispatch: the constructor registers that
 * interface's methods with IDispatchServer so incoming events can reach the matching methods here.
 * All handlers are empty, covering the base and search events, newMailEx, the context-menu display
 * and close events, itemLoad and beforeFolderSharingDialog, so each event is acknowledged without
 * effect. A subclass that overrides a handler receives that event through Java's normal method
 * dispatch.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.outlook.ApplicationEvents_11;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlContextMenu;
import de.brivetor.client.comfyj.outlook.OutlookBarShortcut;
import de.brivetor.client.comfyj.outlook.PropertyPages;
import de.brivetor.client.comfyj.outlook.Search;
import de.brivetor.client.comfyj.outlook.Selection;
import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._AttachmentSelection;
import de.brivetor.client.comfyj.outlook._Store;

public class ApplicationEvents_11Server extends IDispatchServer implements ApplicationEvents_11
{
	public ApplicationEvents_11Server( CoClassMetaInfo coClassMetaInfo )
	{
		super( coClassMetaInfo );
		registerMethods( ApplicationEvents_11.class );
	}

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

	@Override
	public void advancedSearchComplete( Search search ) throws ComException
	{
	}

	@Override
	public void advancedSearchStopped( Search search ) throws ComException
	{
	}

	@Override
	public void MAPILogonComplete() throws ComException
	{
	}

	/**
	 * entryIds arrives as one BStr and is not read, so no item lookup happens.
	 */
	@Override
	public void newMailEx( BStr entryIds )
	{
	}

	/**
	 * Neither the CommandBar nor the attachment selection is changed here.
	 */
	@Override
	public void attachmentContextMenuDisplay( CommandBar commandBar, _AttachmentSelection attachments ) throws ComException
	{
	}

	@Override
	public void folderContextMenuDisplay( CommandBar commandBar, MAPIFolder folder )
	{
	}

	@Override
	public void storeContextMenuDisplay( CommandBar commandBar, _Store store )
	{
	}

	@Override
	public void shortcutContextMenuDisplay( CommandBar commandBar, OutlookBarShortcut shortcut )
	{
	}

	@Override
	public void viewContextMenuDisplay( CommandBar commandBar, View view )
	{
	}

	@Override
	public void itemContextMenuDisplay( CommandBar commandBar, Selection selection )
	{
	}

	/**
	 * contextMenu tells which menu closed and is ignored.
	 */
	@Override
	public void contextMenuClose( OlContextMenu contextMenu )
	{
	}

	@Override
	public void itemLoad( IDispatch item )
	{
	}

	/**
	 * cancel is not written, so the handler leaves the caller's value as it was.
	 */
	@Override
	public void beforeFolderSharingDialog( MAPIFolder folder, VariantBool cancel )
	{
	}

}
