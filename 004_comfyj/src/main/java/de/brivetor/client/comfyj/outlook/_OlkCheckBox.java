/*
 * Declares the COM dispatch interface for a check-box form control: caption, accelerator,
 * alignment, colors, font, mouse pointer, word wrap, a triple-state flag and a value. Every
 * property except the font has both a getter and a setter, so the font cannot be replaced through
 * this interface.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

public interface _OlkCheckBox
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000672DD-0000-0000-C000-000000000046}";

  public BStr getAccelerator()
          throws ComException;

  public void setAccelerator(BStr accelerator)
          throws ComException;

  public OlAlignment getAlignment()
          throws ComException;

  public void setAlignment(OlAlignment alignment)
          throws ComException;

  public OLE_COLOR getBackColor()
          throws ComException;

  public void setBackColor(OLE_COLOR backColor)
          throws ComException;

  public OlBackStyle getBackStyle()
          throws ComException;

  public void setBackStyle(OlBackStyle backStyle)
          throws ComException;

  public BStr getCaption()
          throws ComException;

  public void setCaption(BStr caption)
          throws ComException;

  public VariantBool getEnabled()
          throws ComException;

  public void setEnabled(VariantBool enabled)
          throws ComException;

  /**
   * Font has no setter here; only the returned stdole Font object is available.
   */
  public Font getFont()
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

  public VariantBool getTripleState()
          throws ComException;

  public void setTripleState(VariantBool tripleState)
          throws ComException;

  /**
   * Value is a Variant, not a VariantBool like the other flags, so callers have to check which
   * type it holds before reading it.
   */
  public Variant getValue()
          throws ComException;

  public void setValue(Variant value)
          throws ComException;

  public VariantBool getWordWrap()
          throws ComException;

  public void setWordWrap(VariantBool wordWrap)
          throws ComException;
}
