/*
 * Declares three window callbacks whose DISPIDs 61441, 61446 and 61448 match activate, deactivate
 * and close in ExplorerEvents.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface InspectorEvents extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006307D-0000-0000-C000-000000000046}";

  public static final int DISPID_activate = 61441;

  public static final int DISPID_deactivate = 61446;

  public static final int DISPID_close = 61448;

  public void activate();

  public void deactivate();

  public void close();
}
