/*
 * Receives a regional button's focus, mouse and keyboard events from COM and discards them. The
 * constructor registers the event interface's methods with the dispatch server, and every handler
 * body is empty, so a subclass overrides only the events it needs.
 */
package de.brivetor.client.comfyj.wmplib.server;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

import de.brivetor.client.comfyj.wmplib.IWMPRegionalButtonEvents;

public class IWMPRegionalButtonEventsServer extends IDispatchServer implements IWMPRegionalButtonEvents
{
  public IWMPRegionalButtonEventsServer(CoClassMetaInfo metaInfo)
  {
    super(metaInfo);
    registerMethods(IWMPRegionalButtonEvents.class);
  }

  /**
   * Handlers take no event arguments and return nothing, so an override learns only which event
   * fired.
   */
  public void onblur() throws ComException
  {
  }

  public void onfocus() throws ComException
  {
  }

  public void onclick() throws ComException
  {
  }

  public void ondblclick() throws ComException
  {
  }

  public void onmousedown() throws ComException
  {
  }

  public void onmouseup() throws ComException
  {
  }

  public void onmousemove() throws ComException
  {
  }

  public void onmouseover() throws ComException
  {
  }

  public void onmouseout() throws ComException
  {
  }

  public void onkeypress() throws ComException
  {
  }

  public void onkeydown() throws ComException
  {
  }

  public void onkeyup() throws ComException
  {
  }
}
