/*
 * Declares two callbacks: expanded, under DISPID 64312, receives a VariantBool, and close, under
 * DISPID 61444, takes no arguments.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;

public interface FormRegionEvents extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006305B-0000-0000-C000-000000000046}";

  public static final int DISPID_close = 61444;

  public static final int DISPID_expanded = 64312;

  public void expanded(VariantBool p0);

  public void close();
}
