/*
 * Declares the COM dispatch interface for a combo-box form control. Its list is managed with
 * addItem, removeItem and the indexed getItem and setItem, while getListCount, getListIndex and
 * getTopIndex give Int32 positions in that list. Text editing goes through cut, copy, paste and
 * clear together with selStart, selLength and selText. Nearly all remaining members are display
 * and behavior properties with both getter and setter; getFont, getListCount and getSelText are
 * read-only.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

public interface _OlkComboBox
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000672DE-0000-0000-C000-000000000046}";

  /**
   * The index here is a plain Int32, unlike the Variant index of addItem; setItem takes the same
   * kind of index together with the replacement text.
   */
  public BStr getItem(Int32 index)
          throws ComException;

  public void setItem(Int32 index, BStr item)
          throws ComException;

  /**
   * cut, copy, paste and clear take no arguments and return nothing, so their effect is visible
   * only through getText or the selection getters afterwards.
   */
  public void cut()
          throws ComException;

  public void copy()
          throws ComException;

  public void paste()
          throws ComException;

  public void clear()
          throws ComException;

  /**
   * The insert position is a Variant; the one-argument overload below omits it and takes only the
   * text.
   */
  public void addItem(BStr item, Variant index)
          throws ComException;

  public void addItem(BStr item)
          throws ComException;

  /**
   * Removal is by Int32 index only; no member removes an entry by its text.
   */
  public void removeItem(Int32 index)
          throws ComException;

  public void dropDown()
          throws ComException;

  public VariantBool getAutoSize()
          throws ComException;

  public void setAutoSize(VariantBool autoSize)
          throws ComException;

  public VariantBool getAutoTab()
          throws ComException;

  public void setAutoTab(VariantBool autoTab)
          throws ComException;

  public VariantBool getAutoWordSelect()
          throws ComException;

  public void setAutoWordSelect(VariantBool autoWordSelect)
          throws ComException;

  public OLE_COLOR getBackColor()
          throws ComException;

  public void setBackColor(OLE_COLOR backColor)
          throws ComException;

  public OlBorderStyle getBorderStyle()
          throws ComException;

  public void setBorderStyle(OlBorderStyle borderstyle)
          throws ComException;

  public OlDragBehavior getDragBehavior()
          throws ComException;

  public void setDragBehavior(OlDragBehavior dragBehavior)
          throws ComException;

  public VariantBool getEnabled()
          throws ComException;

  public void setEnabled(VariantBool enabled)
          throws ComException;

  public OlEnterFieldBehavior getEnterFieldBehavior()
          throws ComException;

  public void setEnterFieldBehavior(OlEnterFieldBehavior enterFieldBehavior)
          throws ComException;

  public Font getFont()
          throws ComException;

  public OLE_COLOR getForeColor()
          throws ComException;

  public void setForeColor(OLE_COLOR forecolor)
          throws ComException;

  public VariantBool getHideSelection()
          throws ComException;

  public void setHideSelection(VariantBool hideSelection)
          throws ComException;

  public VariantBool getLocked()
          throws ComException;

  public void setLocked(VariantBool locked)
          throws ComException;

  public Int32 getMaxLength()
          throws ComException;

  public void setMaxLength(Int32 maxLength)
          throws ComException;

  public Picture getMouseIcon()
          throws ComException;

  public void setMouseIcon(Picture mouseIcon)
          throws ComException;

  public OlMousePointer getMousePointer()
          throws ComException;

  public void setMousePointer(OlMousePointer mousePointer)
          throws ComException;

  public VariantBool getSelectionMargin()
          throws ComException;

  public void setSelectionMargin(VariantBool selectionMargin)
          throws ComException;

  public OlComboBoxStyle getStyle()
          throws ComException;

  public void setStyle(OlComboBoxStyle style)
          throws ComException;

  /**
   * Text is a BStr while getValue below returns a Variant, so the two are read through different
   * jniwrapper types.
   */
  public BStr getText()
          throws ComException;

  public void setText(BStr text)
          throws ComException;

  public OlTextAlign getTextAlign()
          throws ComException;

  public void setTextAlign(OlTextAlign textAlign)
          throws ComException;

  public Int32 getTopIndex()
          throws ComException;

  public void setTopIndex(Int32 topIndex)
          throws ComException;

  public Variant getValue()
          throws ComException;

  public void setValue(Variant value)
          throws ComException;

  /**
   * ListIndex can be set as an Int32, unlike getListCount below, which has no setter.
   */
  public Int32 getListIndex()
          throws ComException;

  public void setListIndex(Int32 listIndex)
          throws ComException;

  public Int32 getListCount()
          throws ComException;

  /**
   * SelStart and SelLength both have Int32 setters, while getSelText at the end is read-only.
   */
  public Int32 getSelStart()
          throws ComException;

  public void setSelStart(Int32 selStart)
          throws ComException;

  public Int32 getSelLength()
          throws ComException;

  public void setSelLength(Int32 selLength)
          throws ComException;

  public BStr getSelText()
          throws ComException;
}
