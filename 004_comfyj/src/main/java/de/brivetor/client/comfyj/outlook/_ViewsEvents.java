/*
 * Declares the sink callbacks fired when a view is added to or removed from a views collection,
 * each paired with its dispatch ID.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public abstract interface _ViewsEvents
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{000630A5-0000-0000-C000-000000000046}";
  public static final int DISPID_viewAdd = 64070;
  public static final int DISPID_viewRemove = 64071;
  
  public abstract void viewAdd(View view);
  
  public abstract void viewRemove(View view);
}
