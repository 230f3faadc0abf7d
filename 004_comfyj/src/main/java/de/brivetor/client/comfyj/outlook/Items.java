/*
 * Factory class that gives _Items handles for one COM class, either created in a chosen activation
 * context and run, or queried from an existing object.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ItemsImpl;

public class Items extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{00063052-0000-0000-C000-000000000046}");
  
  public Items()
  {
    super();
  }
  
  public Items(Items instance)
  {
    super(instance);
  }
  
  /**
   * oleRun is called before returning, so the created object is already running; ComException can
   * come from either step.
   */
  public static _Items create(ClsCtx clsCtx) throws ComException
  {
    _ItemsImpl result = new _ItemsImpl(CLASS_ID, clsCtx);
    OleFunctions.oleRun(result);
    return result;
  }
  
  public static _Items queryInterface(IUnknown from) throws ComException
  {
    _ItemsImpl result = new _ItemsImpl();
    from.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() { return CLASS_ID; }
  /**
   * clone goes through the copy constructor, which hands the source to CoClass.
   */
  public Object clone() { return new Items(this); }
}
