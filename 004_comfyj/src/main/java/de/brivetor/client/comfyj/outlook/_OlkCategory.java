/*
 * Declares the COM dispatch interface for a form control with autosize, enabled state, back and
 * fore colors, back style, mouse icon and mouse pointer, each with a getter and a setter. Colors
 * use the stdole OLE_COLOR type and the icon a stdole Picture, so values from that package pass
 * straight in.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

public interface _OlkCategory
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000672F4-0000-0000-C000-000000000046}";

  /**
   * AutoSize is a VariantBool, so a Java boolean has to be wrapped before setAutoSize.
   */
  public VariantBool getAutoSize()
          throws ComException;

  public void setAutoSize(VariantBool autoSize)
          throws ComException;

  public OLE_COLOR getBackColor()
          throws ComException;

  public void setBackColor(OLE_COLOR backColor)
          throws ComException;

  public OlBackStyle getBackStyle()
          throws ComException;

  public void setBackStyle(OlBackStyle backStyle)
          throws ComException;

  public VariantBool getEnabled()
          throws ComException;

  public void setEnabled(VariantBool enabled)
          throws ComException;

  public OLE_COLOR getForeColor()
          throws ComException;

  public void setForeColor(OLE_COLOR forecolor)
          throws ComException;

  public Picture getMouseIcon()
          throws ComException;

  public void setMouseIcon(Picture mouseIcon)
          throws ComException;

  public OlMousePointer getMousePointer()
          throws ComException;

  public void setMousePointer(OlMousePointer mousePointer)
          throws ComException;
}
