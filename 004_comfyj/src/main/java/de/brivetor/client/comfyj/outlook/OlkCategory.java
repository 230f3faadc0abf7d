/*
 * Names a COM class by one fixed CLSID and gives access to its _OlkCategory interface, either by
 * creating and running a new object in the given class context or by querying an existing COM
 * object; getCLSID and clone let an instance act as a CoClass.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._OlkCategoryImpl;

public class OlkCategory extends CoClass 
{
  /**
   * CLSID: {0006F053-0000-0000-C000-000000000046}
   */
  public static final CLSID CLASS_ID = CLSID.create("{0006F053-0000-0000-C000-000000000046}");

  public OlkCategory()
  {
  }
  
  /**
   * Used by clone, which passes this instance in as the copy.
   */
  public OlkCategory(OlkCategory copy)
  {
    super(copy);
  }
  
  
  public static _OlkCategory create(ClsCtx clsctx) throws ComException
  {
    _OlkCategoryImpl instance = new _OlkCategoryImpl(CLASS_ID, clsctx);

    OleFunctions.oleRun(instance);

    return instance;
  }
  

  public static _OlkCategory queryInterface(IUnknown comObject) throws ComException
  {
    _OlkCategoryImpl instance = new _OlkCategoryImpl();
    // Asks comObject for the interface whose IID the empty impl reports; the result is stored into
    // that same impl.
    comObject.queryInterface(instance.getIID(), instance);
    return instance;
  }


  /**
   * Gets the CLSID.
   *
   * @return the CLSID instance.
   */
  public CLSID getCLSID() 
  {
    return CLASS_ID;
  }
  
  /**
   * Returns a clone of this object.
   *
   * @return        clone of this object.
   */
  public Object clone()
  {
    return new OlkCategory(this);
  }
}
