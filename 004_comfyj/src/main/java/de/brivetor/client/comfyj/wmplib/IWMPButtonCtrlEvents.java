package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Event dispinterface IWMPButtonCtrlEvents; IWMPButtonCtrlEventsServer receives its events.
 */
public interface IWMPButtonCtrlEvents extends IDispatch
{
  /**
   * Event onclick
   */
  public void onclick() throws ComException;
}
