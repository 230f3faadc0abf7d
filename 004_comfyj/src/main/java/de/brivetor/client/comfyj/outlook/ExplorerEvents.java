/*
 * Declares an event-sink dispatch interface of eight callbacks, each paired by name with a DISPID_
 * constant in the run 61441 to 61448.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface ExplorerEvents extends IDispatch
{
  /**
   * Kept as a string, not parsed into a CLSID.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006304F-0000-0000-C000-000000000046}";

  public static final int DISPID_activate = 61441;

  public static final int DISPID_folderSwitch = 61442;

  public static final int DISPID_beforeFolderSwitch = 61443;

  public static final int DISPID_viewSwitch = 61444;

  public static final int DISPID_beforeViewSwitch = 61445;

  public static final int DISPID_deactivate = 61446;

  public static final int DISPID_selectionChange = 61447;

  public static final int DISPID_close = 61448;

  public void activate();

  public void folderSwitch();

  /**
   * Both before-switch callbacks take their subject first, an IDispatch here and a Variant in
   * beforeViewSwitch, followed by a VariantBool named pcancel.
   */
  public void beforeFolderSwitch(IDispatch p0, VariantBool pcancel);

  public void viewSwitch();

  public void beforeViewSwitch(Variant p0, VariantBool pcancel);

  public void deactivate();

  public void selectionChange();

  public void close();
}
