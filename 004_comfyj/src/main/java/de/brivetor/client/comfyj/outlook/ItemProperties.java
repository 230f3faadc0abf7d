/*
 * COM collection of ItemProperty entries, with indexed lookup, enumeration through _NewEnum, a
 * count, removal and three add overloads, plus navigation to application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface ItemProperties extends IDispatch
{
  public final static String INTERFACE_IDENTIFIER = "{000630A8-0000-0000-C000-000000000046}";
    
  public ItemProperty item(Variant Index) throws ComException;

  public IUnknown _NewEnum() throws ComException;

  /**
   * The three add overloads either pass both optional arguments as Variants, pass them as an
   * array, or omit them.
   */
  public ItemProperty add(BStr Name, OlUserPropertyType Type, Variant AddToFolderFields, Variant DisplayFormat) throws ComException;

  public ItemProperty add(BStr Name, OlUserPropertyType Type, Variant[] Arguments) throws ComException;

  public ItemProperty add(BStr Name, OlUserPropertyType Type) throws ComException;

  /**
   * remove takes an Int32 position, whereas item accepts a Variant.
   */
  public void remove(Int32 Index) throws ComException;

  public _Application getApplication() throws ComException;

  public OlObjectClass getClassProperty() throws ComException;

  public _NameSpace getSession() throws ComException;

  public IDispatch getParent() throws ComException;

  public Int32 getCount() throws ComException;
}
