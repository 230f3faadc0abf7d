/*
 * Declares the COM dispatch interface for a form control whose only members are its mouse icon, a
 * stdole Picture, and its OlMousePointer, each with a getter and a setter.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Picture;

public interface _OlkBusinessCardControl
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000672ED-0000-0000-C000-000000000046}";

  public Picture getMouseIcon()
          throws ComException;

  public void setMouseIcon(Picture mouseIcon)
          throws ComException;

  public OlMousePointer getMousePointer()
          throws ComException;

  public void setMousePointer(OlMousePointer mousePointer)
          throws ComException;
}
