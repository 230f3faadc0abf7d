/*
 * Declares a single-callback event interface: newExplorer, under DISPID 61441, receives the new
 * _Explorer.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface ExplorersEvents extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063078-0000-0000-C000-000000000046}";

  public static final int DISPID_newExplorer = 61441;

  public void newExplorer(_Explorer p0);
}
