/*
 * Declares the dispatch interface for a view's font. It offers read-only links to the owning
 * application, session, parent object and object class, plus paired getters and setters for bold,
 * italic, underline, strikethrough, name, size and two kinds of colour. Flags travel as
 * VariantBool, the name as BStr and the size as Int32, so callers convert to and from Java values
 * themselves. Every member can throw ComException when the COM call fails.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public abstract interface _ViewFont
  extends IDispatch
{
  /**
   * Brace-wrapped GUID that names this interface in COM lookups such as QueryInterface.
   */
  public static final String INTERFACE_IDENTIFIER = "{0006309D-0000-0000-C000-000000000046}";
  
  public abstract _Application getApplication()
    throws ComException;
  
  public abstract OlObjectClass getClassProperty()
    throws ComException;
  
  public abstract _NameSpace getSession()
    throws ComException;
  
  public abstract IDispatch getParent()
    throws ComException;
  
  public abstract VariantBool getBold()
    throws ComException;
  
  public abstract void setBold(VariantBool bold)
    throws ComException;
  
  public abstract VariantBool getItalic()
    throws ComException;
  
  public abstract void setItalic(VariantBool italic)
    throws ComException;
  
  public abstract BStr getName()
    throws ComException;
  
  public abstract void setName(BStr name)
    throws ComException;
  
  public abstract Int32 getSize()
    throws ComException;
  
  public abstract void setSize(Int32 size)
    throws ComException;
  
  public abstract VariantBool getStrikethrough()
    throws ComException;
  
  public abstract void setStrikethrough(VariantBool strikethrough)
    throws ComException;
  
  public abstract VariantBool getUnderline()
    throws ComException;
  
  public abstract void setUnderline(VariantBool underline)
    throws ComException;
  
  public abstract OlColor getColor()
    throws ComException;
  
  public abstract void setColor(OlColor color)
    throws ComException;
  
  /**
   * Extended colour is a separate property from getColor and takes the category colour enumeration
   * instead of OlColor.
   */
  public abstract OlCategoryColor getExtendedColor()
    throws ComException;
  
  public abstract void setExtendedColor(OlCategoryColor extendedColor)
    throws ComException;
}
