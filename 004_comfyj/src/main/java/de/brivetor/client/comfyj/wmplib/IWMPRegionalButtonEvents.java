package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Event dispinterface IWMPRegionalButtonEvents; IWMPRegionalButtonEventsServer receives its events.
 */
public interface IWMPRegionalButtonEvents extends IDispatch
{
  /**
   * Event onblur
   */
  public void onblur() throws ComException;
  /**
   * Event onfocus
   */
  public void onfocus() throws ComException;
  /**
   * Event onclick
   */
  public void onclick() throws ComException;
  /**
   * Event ondblclick
   */
  public void ondblclick() throws ComException;
  /**
   * Event onmousedown
   */
  public void onmousedown() throws ComException;
  /**
   * Event onmouseup
   */
  public void onmouseup() throws ComException;
  /**
   * Event onmousemove
   */
  public void onmousemove() throws ComException;
  /**
   * Event onmouseover
   */
  public void onmouseover() throws ComException;
  /**
   * Event onmouseout
   */
  public void onmouseout() throws ComException;
  /**
   * Event onkeypress
   */
  public void onkeypress() throws ComException;
  /**
   * Event onkeydown
   */
  public void onkeydown() throws ComException;
  /**
   * Event onkeyup
   */
  public void onkeyup() throws ComException;
}
