/*
 * Callback contract for pre-move notifications. beforeFolderMove gets the target folder,
 * beforeItemMove gets the item as IDispatch plus the target, and both receive a VariantBool cancel
 * flag.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface MAPIFolderEvents_12 extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{000630F7-0000-0000-C000-000000000046}";
  
  public final static int DISPID_beforeFolderMove = 64424;
  
  public final static int DISPID_beforeItemMove = 64425;
    
  public void beforeFolderMove(MAPIFolder moveTo, VariantBool cancel);

  public void beforeItemMove(IDispatch item, MAPIFolder moveTo, VariantBool cancel);
}
