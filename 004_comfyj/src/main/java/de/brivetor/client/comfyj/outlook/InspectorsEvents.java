/*
 * Callback contract for one event; a dispatcher maps DISPID_newInspector to newInspector, which
 * receives the _Inspector involved.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface InspectorsEvents extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{00063079-0000-0000-C000-000000000046}";
  
  public final static int DISPID_newInspector = 61441;
    
  public void newInspector(_Inspector pInspector);
}
