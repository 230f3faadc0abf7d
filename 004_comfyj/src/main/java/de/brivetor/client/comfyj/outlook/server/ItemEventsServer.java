/*
 * Dispatch sink for item events: the constructor registers the ItemEvents methods so dispatch
 * calls are routed to the handler of the same name. All fifteen handlers are empty, so none writes
 * its cancel flag, and arguments such as reply items, property names and attachments are ignored.
 * A subclass overrides only the events it cares about.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.outlook.Attachment;
import de.brivetor.client.comfyj.outlook.ItemEvents;

/**
 * Empty server implementation.
 */
public class ItemEventsServer extends IDispatchServer implements ItemEvents
{

    public ItemEventsServer( CoClassMetaInfo coClassInfo )
    {
        super( coClassInfo );
        registerMethods( ItemEvents.class );
    }

    public void open( VariantBool cancel )
    {
    }

    public void customAction( IDispatch action, IDispatch response,
            VariantBool cancel )
    {
    }

    /**
     * Only the property name arrives, as a BStr; the call passes neither the old value nor the new
     * one.
     */
    public void customPropertyChange( BStr name )
    {
    }

    public void forward( IDispatch forward, VariantBool cancel )
    {
    }

    public void close( VariantBool cancel )
    {
    }

    public void propertyChange( BStr name )
    {
    }

    public void read()
    {
    }

    /**
     * The response item is ignored and cancel stays as the caller set it, and replyAll below
     * behaves the same way.
     */
    public void reply( IDispatch response, VariantBool cancel )
    {
    }

    public void replyAll( IDispatch response, VariantBool cancel )
    {
    }

    public void send( VariantBool cancel )
    {
    }

    public void write( VariantBool cancel )
    {
    }

    public void beforeCheckNames( VariantBool cancel )
    {
    }

    public void attachmentAdd( Attachment addedAttachment )
    {
    }

    public void attachmentRead( Attachment attachment )
    {
    }

    /**
     * Like the other attachment handlers, this one gets the Attachment but neither reads it nor
     * sets cancel.
     */
    public void beforeAttachmentSave( Attachment attachment, VariantBool cancel )
    {
    }

}
