/*
 * Acts as a dispatch server for command bar events, registering the event interface with its base
 * and accepting updates without acting on them.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.office._CommandBarsEvents;

public class _CommandBarsEventsServer extends IDispatchServer implements _CommandBarsEvents
{
  public _CommandBarsEventsServer( CoClassMetaInfo cmi )
  {
    super( cmi );
    registerMethods( _CommandBarsEvents.class );
  }

  @Override
  public void onUpdate()
  {
  }

  /**
   * Release through this path is refused with an error instead of changing a reference count.
   */
  @Override
  public UInt32 release_()
  {
    // E_NOTIMPL
    throw new ComException( -2147467263 );
  }
}
