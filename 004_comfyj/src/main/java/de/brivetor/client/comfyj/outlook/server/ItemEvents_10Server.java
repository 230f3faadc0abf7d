/*
 * Dispatch sink for an extended item event interface. It has the fifteen handlers of
 * ItemEventsServer plus ten more: item deletion, attachment removal, adding, preview, reading and
 * temp-file writing, unload, auto-save, before-read and after-write. The constructor registers the
 * ItemEvents_10 methods so dispatch calls are routed by name. All twenty-five handlers are empty,
 * so no cancel flag is ever set and every argument is ignored unless a subclass overrides the
 * handler.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.ItemEvents_10;

public class ItemEvents_10Server extends IDispatchServer implements
		ItemEvents_10
{
	public ItemEvents_10Server( CoClassMetaInfo coClassInfo )
	{
		super( coClassInfo );

		registerMethods( ItemEvents_10.class );
	}

	public void open( VariantBool cancel ) throws ComException
	{

	}

	public void customAction( IDispatch action, IDispatch response,
			VariantBool cancel ) throws ComException
	{

	}

	public void customPropertyChange( BStr name ) throws ComException
	{

	}

	public void forward( IDispatch forwardItem, VariantBool cancel )
			throws ComException
	{

	}

	public void close( VariantBool cancel ) throws ComException
	{

	}

	public void propertyChange( BStr name ) throws ComException
	{

	}

	public void read() throws ComException
	{

	}

	public void reply( IDispatch response, VariantBool cancel )
			throws ComException
	{

	}

	public void replyAll( IDispatch response, VariantBool cancel )
			throws ComException
	{

	}

	public void send( VariantBool cancel ) throws ComException
	{

	}

	public void write( VariantBool cancel ) throws ComException
	{

	}

	public void beforeCheckNames( VariantBool cancel ) throws ComException
	{

	}

	public void attachmentAdd( Attachment attachment ) throws ComException
	{

	}

	public void attachmentRead( Attachment attachment ) throws ComException
	{

	}

	public void beforeAttachmentSave( Attachment attachment, VariantBool cancel )
			throws ComException
	{

	}

	/**
	 * The item arrives only as a plain IDispatch, not as a typed item interface.
	 */
	public void beforeDelete( IDispatch item, VariantBool cancel )
	{

	}

	public void attachmentRemove( Attachment attachment )
	{

	}

	/**
	 * The before-attachment handlers from here to beforeAttachmentWriteToTempFile all leave cancel
	 * untouched, so this class blocks none of those attachment operations.
	 */
	public void beforeAttachmentAdd( Attachment attachment, VariantBool cancel )
	{

	}

	public void beforeAttachmentPreview( Attachment attachment,
			VariantBool cancel )
	{

	}

	public void beforeAttachmentRead( Attachment attachment, VariantBool cancel )
	{

	}

	public void beforeAttachmentWriteToTempFile( Attachment attachment,
			VariantBool cancel )
	{

	}

	/**
	 * unload, beforeRead and afterWrite carry no arguments, so an override gets no reference to
	 * the item from the call itself.
	 */
	public void unload()
	{

	}

	/**
	 * cancel is not written, so this class never stops an auto-save.
	 */
	public void beforeAutoSave( VariantBool cancel )
	{

	}

	public void beforeRead()
	{

	}

	public void afterWrite()
	{

	}

}
