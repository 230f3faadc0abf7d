/*
 * Declares three folder callbacks under DISPIDs 61441 to 61443; folderAdd and folderChange receive
 * the affected MAPIFolder, while folderRemove receives no argument.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;

public interface FoldersEvents extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{00063076-0000-0000-C000-000000000046}";

  public static final int DISPID_folderAdd = 61441;

  public static final int DISPID_folderChange = 61442;

  public static final int DISPID_folderRemove = 61443;

  public void folderAdd(MAPIFolder p0);

  public void folderChange(MAPIFolder p0);

  public void folderRemove();
}
