package de.brivetor.client.comfyj.wmplib;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * Event dispinterface IWMPVideoCtrlEvents; IWMPVideoCtrlEventsServer receives its events.
 */
public interface IWMPVideoCtrlEvents extends IDispatch
{
  /**
   * Event onvideostart
   */
  public void onvideostart() throws ComException;
  /**
   * Event onvideoend
   */
  public void onvideoend() throws ComException;
}
