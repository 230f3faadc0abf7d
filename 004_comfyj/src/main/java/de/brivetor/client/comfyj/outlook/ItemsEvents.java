/*
 * Callback contract for collection changes. Added and changed items arrive as IDispatch, while
 * itemRemove carries no argument, so the removed item is not identified.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface ItemsEvents extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{00063077-0000-0000-C000-000000000046}";
  
  public final static int DISPID_itemAdd = 61441;
  
  public final static int DISPID_itemChange = 61442;
  
  public final static int DISPID_itemRemove = 61443;
    
  public void itemAdd(IDispatch item);

  public void itemChange(IDispatch item);

  public void itemRemove();
}
