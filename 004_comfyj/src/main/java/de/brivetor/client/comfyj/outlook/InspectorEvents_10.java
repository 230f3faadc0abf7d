/*
 * Repeats the three InspectorEvents callbacks under the same DISPIDs and adds four window
 * callbacks carrying a VariantBool pcancel, a pageChange callback taking a BStr, and
 * attachmentSelectionChange. Its window and attachment DISPIDs, 64017 to 64020 and 64633, equal
 * those in ExplorerEvents_10.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface InspectorEvents_10 extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006302A-0000-0000-C000-000000000046}";

  public static final int DISPID_activate = 61441;

  public static final int DISPID_deactivate = 61446;

  public static final int DISPID_close = 61448;

  public static final int DISPID_beforeMaximize = 64017;

  public static final int DISPID_beforeMinimize = 64018;

  public static final int DISPID_beforeMove = 64019;

  public static final int DISPID_beforeSize = 64020;

  public static final int DISPID_pageChange = 64500;

  public static final int DISPID_attachmentSelectionChange = 64633;

  public void activate() throws ComException;

  public void deactivate() throws ComException;

  public void close() throws ComException;

  public void beforeMaximize(VariantBool pcancel) throws ComException;

  public void beforeMinimize(VariantBool pcancel) throws ComException;

  public void beforeMove(VariantBool pcancel) throws ComException;

  public void beforeSize(VariantBool pcancel) throws ComException;

  /**
   * pageChange is the only method here without a throws ComException clause.
   */
  public void pageChange(BStr p0);

  public void attachmentSelectionChange() throws ComException;
}
